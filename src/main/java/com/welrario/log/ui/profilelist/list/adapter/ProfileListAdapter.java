/*
 * Feeds a RecyclerView of profiles whose rows can be swiped open for actions, dragged to reorder,
 * and toggled for push notifications. addItems orders incoming profiles with OrderUtil, keeps
 * switch states the user changed during loading, replaces the list contents and saves the order.
 * Drag moves go through the inner ItemTouchHelperAdapter and also save the order. Row callbacks
 * route clicks to interactors or callbacks, gated by the double-click controller, and then close
 * open swipe rows. Each open swipe row adds its pid to a set, and the activity's orientation stays
 * locked while that set is non-empty.
 */
package com.welrario.log.ui.profilelist.list.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;
import com.welrario.log.R;
import com.welrario.log.common.ListUtils;
import com.welrario.log.httprequests.mappedobjects.feed.ProfileResponse;
import com.welrario.log.ui.profilelist.ProfileListActivity;
import com.welrario.log.ui.profilelist.list.callbacks.MoreActionsProfileCallback;
import com.welrario.log.ui.profilelist.list.callbacks.OnDatasetChangedListener;
import com.welrario.log.ui.profilelist.list.callbacks.OnDoubleClickController;
import com.welrario.log.ui.profilelist.list.callbacks.RenameProfileCallback;
import com.welrario.log.ui.profilelist.list.dividerdecoration.ItemDecorationManager;
import com.welrario.log.ui.profilelist.list.dragging.ItemTouchHelperAdapter;
import com.welrario.log.ui.profilelist.list.dragging.ItemTouchHelperAdapterProvider;
import com.welrario.log.ui.profilelist.list.interactors.delete.DeleteInteractorContract;
import com.welrario.log.ui.profilelist.list.interactors.delete.DeleteInteractorImpl;
import com.welrario.log.ui.profilelist.list.interactors.openstats.OpenStatsInteractor;
import com.welrario.log.ui.profilelist.list.interactors.openstats.OpenStatsInteractorImpl;
import com.welrario.log.ui.profilelist.list.interactors.pushswitch.PushSwitchInteractor;
import com.welrario.log.ui.profilelist.list.interactors.pushswitch.PushSwitchInteractorImpl;
import com.welrario.log.ui.profilelist.list.utils.Order.OrderUtil;
import com.welrario.log.ui.profilelist.listeners.OnDataLoadingListener;
import com.welrario.log.ui.profilelist.listeners.OnScreenInteractionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.jetbrains.annotations.NotNull;

@EBean
public class ProfileListAdapter extends RecyclerSwipeAdapter<ProfileListViewHolder> implements
        ItemTouchHelperAdapterProvider, OnScreenInteractionListener, OnDataLoadingListener, DeleteInteractorContract.AdapterCallback {

    /**
     * Cleared and refilled in place by addItems; each profile's pid serves as the row's stable id.
     */
    private List<ProfileResponse> profiles;
    @NonNull
    private OnDoubleClickController onDoubleClickController;
    @RootContext
    ProfileListActivity activity;
    private RenameProfileCallback renameProfileCallback;
    private MoreActionsProfileCallback moreActionsProfileCallback;
    @Bean(DeleteInteractorImpl.class)
    protected DeleteInteractorContract.DeleteInteractor deleteInteractor;
    @Bean(OpenStatsInteractorImpl.class)
    protected OpenStatsInteractor openStatsInteractor;
    @Bean(PushSwitchInteractorImpl.class)
    protected PushSwitchInteractor switchPushInteractor;
    private ItemDecorationManager itemDecorationManager;
    private OnDatasetChangedListener<List<ProfileResponse>> listener;
    /**
     * Set through onLoadingStateChanged; while it is true, a push toggle marks the loaded data as
     * out of date for switches.
     */
    private boolean isDataLoading;
    /**
     * True when the user toggled a switch during loading, so the next addItems keeps the user's
     * values instead of the loaded ones.
     */
    private boolean isPushSwitchInvalid = false;
    /**
     * Pids of rows whose swipe is open or opening; being a set, a pid added twice counts once.
     */
    private Set<Integer> orientationLockersPids = new HashSet<>();

    @NonNull
    @Override
    public ProfileListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_list_item_new, parent, false);
        return new ProfileListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileListViewHolder holder, int position) {
        // Lets the swipe library track this position's open state, which Single mode needs to keep
        // one row open.
        mItemManger.bindView(holder.itemView, position);
        // Captured by the listener below; the swipe callbacks and the push interactor use this
        // row's pid.
        final ProfileResponse profileResponse = profiles.get(position);
        holder.bind(profileResponse);
        holder.setOnProfileListItemInteractionListener(new ProfileListItemContract.OnProfileListItemInteractionListener() {
            @Override
            public void onNotificationSwitchChanged(int pid, boolean isSubscribed, ProfileListItemContract.ItemView view) {
                // Updates the model as well, so a later rebind shows the new switch state.
                ProfileResponse profile = ListUtils.find(profiles, p -> p.getPid() == pid);
                if (profile != null) {
                    profile.setNeedPush(isSubscribed);
                }
                if (isDataLoading) {
                    isPushSwitchInvalid = true;
                }
                switchPushInteractor.switchPushNotifications(view, isSubscribed, profileResponse.getPid());
                closeAllSwipeLayouts();
            }

            @Override
            public void onItemClicked(int pid, ProfileListItemContract.ItemView view) {
                // Acts only when the controller allows the click, and reports the click to it
                // afterwards.
                if (onDoubleClickController.isClickAllowed()) {
                    openStatsInteractor.openStats(pid);
                    onDoubleClickController.onClick();
                    closeAllSwipeLayouts();
                }
            }

            @Override
            public void onMoreClicked(ProfileResponse profile, ProfileListItemContract.ItemView view) {
                if (onDoubleClickController.isClickAllowed()) {
                    // With no callback set, the click does nothing and is not reported to the
                    // controller.
                    if (moreActionsProfileCallback != null) {
                        moreActionsProfileCallback.onMoreAction(profile);
                        onDoubleClickController.onClick();
                        closeAllSwipeLayouts();
                    }
                }
            }

            @Override
            public void onRenameClicked(int pid, ProfileListItemContract.ItemView view) {
                if (onDoubleClickController.isClickAllowed()) {
                    if (renameProfileCallback != null) {
                        renameProfileCallback.onRename(pid);
                        onDoubleClickController.onClick();
                        closeAllSwipeLayouts();
                    }
                }
            }

            @Override
            public void onDeleteClicked(int pid, ProfileListItemContract.ItemView view) {
                if (onDoubleClickController.isClickAllowed()) {
                    deleteInteractor.deleteItem(pid, ProfileListAdapter.this);
                    onDoubleClickController.onClick();
                    closeAllSwipeLayouts();
                    // Drops the stored position for the deleted pid; the row itself leaves the
                    // list when the interactor calls onItemRemoved.
                    OrderUtil.clearOrderForPid(activity, pid);
                }
            }

            @Override
            public void onItemSelected(boolean selected) {
                if (itemDecorationManager == null) return;
            }

            @Override
            public void onSwipeOpened() {
                addOrientationLocker(profileResponse.getPid());
            }

            @Override
            public void onSwipeClosed() {
                removeOrientationLocker(profileResponse.getPid());
            }

            @Override
            public void onSwipePreOpened() {
                // Both pre-open and open add the pid; the set makes the second add a no-op, so a
                // single close releases it.
                addOrientationLocker(profileResponse.getPid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * Stable ids let RecyclerView match rows by pid across notifyDataSetChanged, and Single mode
     * lets only one row be swiped open at a time.
     */
    public ProfileListAdapter() {
        profiles = new ArrayList<>();
        setHasStableIds(true);
        setMode(Attributes.Mode.Single);
    }


    public void setOnDoubleClickController(@NotNull OnDoubleClickController onDoubleClickController) {
        this.onDoubleClickController = onDoubleClickController;
    }

    @UiThread
    public void addItems(List<ProfileResponse> profiles) {
        List<ProfileResponse> orderedList = OrderUtil.order(activity, profiles);
        // Example: while data loads, the user turns pid 7 off and the loaded data still says on;
        // oldSwitches maps 7 to off and the ordered item takes off. Pids missing from the old list
        // keep their loaded value through the default.
        if (isPushSwitchInvalid) {
            // Keep switch states toggled by the user while data was loading
            SparseIntArray oldSwitches = new SparseIntArray();
            for (ProfileResponse p : this.profiles) {
                oldSwitches.put(p.getPid(), p.getNeedPush());
            }
            for (ProfileResponse p : orderedList) {
                int defaultValue = p.getNeedPush();
                p.setNeedPush(oldSwitches.get(p.getPid(), defaultValue));
            }
        }
        this.profiles.clear();
        this.profiles.addAll(orderedList);
        notifyDataSetChanged();
        // Saves the order as applied, so the next load starts from it.
        OrderUtil.updateOrder(activity, orderedList);
        // Posted so the closing runs on a later main-thread turn instead of during this update.
        new Handler(Looper.getMainLooper()).post(this::closeAllSwipeLayouts);
        // Reset so that the next load uses the loaded switch values again.
        isPushSwitchInvalid = false;
    }

    @Override
    public void onItemRemoved(int pid) {
        // Searches by pid and stops at the first match; an unknown pid changes nothing. The
        // listener must be set before any delete completes.
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getPid() == pid) {
                profiles.remove(i);
                notifyItemRemoved(i);
                listener.onChanged(profiles);
                // Releases any lock the row held, so a row removed while swiped open cannot keep
                // the orientation locked.
                removeOrientationLocker(pid);
                break;
            }
        }
    }

    private void addOrientationLocker(int pid) {
        // Only the first locker locks: with pids 3 and 5 opened in turn, the lock is set at 3 and
        // not again at 5.
        if (orientationLockersPids.isEmpty()) {
            activity.switchOrientationLock(true);
        }
        orientationLockersPids.add(pid);
    }

    private void removeOrientationLocker(int pid) {
        orientationLockersPids.remove(pid);
        // Unlocks only when the last pid leaves; removing a pid that was never added still unlocks
        // if the set is empty.
        if (orientationLockersPids.isEmpty()) {
            activity.switchOrientationLock(false);
        }
    }

    @Override
    public long getItemId(int position) {
        // Pids must be unique in the list for the stable ids to hold.
        return profiles.get(position).getPid();
    }

    public boolean isEmpty() {
        return profiles.isEmpty();
    }

    @Override
    public void closeAllSwipeLayouts() {
        closeAllItems();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which the swipe library looks up in each item
        // view.
        return R.id.swipe;
    }

    public void setOnDatasetChangedListener(OnDatasetChangedListener<List<ProfileResponse>> onDatasetChangedListener) {
        this.listener = onDatasetChangedListener;
    }

    public void setRenameCallback(RenameProfileCallback callback) {
        this.renameProfileCallback = callback;
    }

    public void setMoreActionsProfileCallback(MoreActionsProfileCallback callback) {
        this.moreActionsProfileCallback = callback;
    }

    private ItemTouchHelperAdapter itemTouchHelperAdapter;
    @Override
    public ItemTouchHelperAdapter getItemTouchHelperAdapter() {
        // Created on first request and reused afterwards.
        if (itemTouchHelperAdapter == null) {
            itemTouchHelperAdapter = new ProfileListItemTouchHelperAdapter();
        }
        return itemTouchHelperAdapter;
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
        isDataLoading = isLoading;
    }

    public void setItemDecorationManager(ItemDecorationManager itemDecorationManager) {
        this.itemDecorationManager = itemDecorationManager;
    }

    private class ProfileListItemTouchHelperAdapter implements ItemTouchHelperAdapter {

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Adjacent swaps shift the items between the two positions by one. Example: moving
            // from 1 to 3 on [A,B,C,D] swaps (1,2) then (2,3), giving [A,C,D,B].
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(profiles, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(profiles, i, i - 1);
                }
            }
            // One move notification matches that shift, and the new order is saved at once.
            notifyItemMoved(fromPosition, toPosition);
            OrderUtil.updateOrder(activity, profiles);
        }

        @Override
        public void onSelectionChanged(int actionState, View dragged) {
            // Open swipes close whenever a drag starts or ends. itemDecorationManager must be set
            // before dragging, since it is used here without a null check.
            closeAllItems();
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                itemDecorationManager.setDraggedView(dragged);
            } else {
                itemDecorationManager.removeDraggedView();
            }
            // Redraws after either branch, so the decoration follows the dragged row or drops it.
            itemDecorationManager.redrawItemDecorations();
        }
    }
}
