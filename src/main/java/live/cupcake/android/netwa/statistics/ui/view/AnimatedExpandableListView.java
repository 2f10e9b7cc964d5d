package live.cupcake.android.netwa.statistics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashSet;
import java.util.Set;

/**
 * An ExpandableListView whose groups open with their rows fading in, and close once their rows on
 * screen have faded out. The group listeners hear of a collapse when the group has closed.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 200;

    private AnimatedExpandableListAdapter adapter;

    /**
     * Rows come from getChildItemView and getChildItemCount; a row of a group that is opening
     * fades in.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private final Set<Integer> expanding = new HashSet<>();

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
            view.animate().cancel();
            view.setAlpha(expanding.contains(groupPosition) ? 0f : 1f);
            view.animate().alpha(1f).setDuration(ANIMATION_DURATION);
            return view;
        }
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = (AnimatedExpandableListAdapter) adapter;
    }

    public boolean expandGroupWithAnimation(int groupPosition) {
        adapter.expanding.add(groupPosition);
        postDelayed(() -> adapter.expanding.remove(groupPosition), ANIMATION_DURATION);
        return expandGroup(groupPosition);
    }

    public void collapseGroupWithAnimation(int groupPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                getChildAt(i).animate().alpha(0f).setDuration(ANIMATION_DURATION);
            }
        }
        postDelayed(() -> collapseGroup(groupPosition), ANIMATION_DURATION);
    }
}
