/*
 * Shows a selectable list of notification sounds, plays a preview when a row is tapped and reports
 * which row was chosen. When views are announced, initList shows the progress bar and asks the
 * shared loader for system notification ringtones. On an IO thread the result gets three fixed
 * entries put in front and is diffed against the current items; on the main thread the new list is
 * applied and the row matching the URI from setSelectedItem is marked. The host must supply the
 * recycler, progress bar and a non-null selected URI before that result arrives, as the fragment
 * does. One MediaPlayer is reused for every preview.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.welrario.log.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProfileNotificationSoundAdapter extends RecyclerView.Adapter<CommonProfileNotificationSoundViewHolder> {

    /**
     * Injected context, used for string resources and for the package name inside resource URIs.
     */
    @RootContext
    Context context;

    /**
     * Shared singleton that caches the system ringtone list between screens.
     */
    @Bean
    SystemRingtonesLoader ringtonesLoader;

    /**
     * May still be null when initList runs, so showLoading and hideLoading check it first.
     */
    private ProgressBar progressBar;

    /**
     * Only used to scroll to a restored selection.
     */
    private RecyclerView recyclerView;

    /**
     * Index into items of the chosen row, or -1 when none; set by a tap or by updateSelectedItem.
     */
    private int lastSelectedItem = -1;

    /**
     * Replaced as a whole in updateListUi; the old list is only read, by the diff.
     */
    private List<NotificationRingtone> items = new ArrayList<>();

    /**
     * Saved URI string of the profile's sound, or the sentinel "UNKNOWN" when none was stored.
     */
    private String selectedUri;

    /**
     * Reused for every preview and reset before each one, so only one sound plays at a time.
     */
    private MediaPlayer mp = new MediaPlayer();

    @AfterViews
    protected void initList() {
        showLoading();
        getSystemRingtones();
    }

    @Override
    public @NonNull CommonProfileNotificationSoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ProfileNotificationSoundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_sound_recycler_item, parent, false));
    }

    /**
     * Builds the three entries that always head the list, in this order: the system default
     * notification sound, the bundled silence resource, and the bundled chech resource.
     */
    private List<NotificationRingtone> getDefautRingtone() {
        List<NotificationRingtone> systemSoundsList = new ArrayList<>();
        systemSoundsList.add(new NotificationRingtone(context.getString(R.string.string_default_value), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)));
        // Same URI string as getSilenceUri, which is how a tap on this row is told apart and
        // turned into a vibration.
        systemSoundsList.add(new NotificationRingtone(context.getString(R.string.notification_vibration), Uri.parse("android.resource://" + context.getPackageName() + "/raw/silence")));
        systemSoundsList.add(new NotificationRingtone("\u200bChech", Uri.parse("android.resource://" + context.getPackageName() + "/raw/chech")));
        return systemSoundsList;
    }

    protected void getSystemRingtones() {
        // The two map steps run on the IO scheduler, so the diff is computed off the main thread;
        // only updateListUi runs on the main thread.
        ringtonesLoader
                .getSystemNotificationRingtones()
                .map(this::addCustomSounds)
                .map(this::updateList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateListUi);
    }

    private List<NotificationRingtone> addCustomSounds(List<NotificationRingtone> notificationRingtones) {
        List<NotificationRingtone> result = new ArrayList<>(notificationRingtones);
        // Удаляем вибрацию и Chech из списка, они добавляются заново вместе со звуками по умолчанию

        String vibrationName = context.getString(R.string.notification_vibration);

        // Walks backwards so removing an element does not shift the indices still to be visited.
        for (int i = result.size() - 1; i >= 0; i--) {
            if (result.get(i).getTitle().equals(vibrationName) || result.get(i).getTitle().equals("\u200b" + vibrationName) ||
                    result.get(i).getTitle().endsWith("Vibration") || result.get(i).getTitle().endsWith("Vibrations") || result.get(i).getTitle().endsWith("Вибрация") ||
                    result.get(i).getTitle().equals("Chech") || result.get(i).getTitle().equals("\u200bChech"))
                result.remove(i);
        }

        // Fixed entries come first, so row 0 is always the default sound, the row highlighted when
        // nothing is selected.
        List<NotificationRingtone> allSounds = new ArrayList<>(getDefautRingtone());
        allSounds.addAll(result);
        return allSounds;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null while nothing is selected, and the fragment then saves nothing.
     */
    public NotificationRingtone getLastSelectedItem() {
        return lastSelectedItem != -1
                ? items.get(lastSelectedItem)
                : null;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonProfileNotificationSoundViewHolder commonHolder, @SuppressLint("RecyclerView") int position) {
        if (commonHolder instanceof ProfileNotificationSoundViewHolder) {
            ProfileNotificationSoundViewHolder holder = (ProfileNotificationSoundViewHolder) commonHolder;
            NotificationRingtone ringtone = items.get(position);
            holder.bind(ringtone.getTitle());
            // With no selection, row 0 is highlighted although getLastSelectedItem still returns
            // null.
            holder.itemView.setSelected(((lastSelectedItem != -1) ? lastSelectedItem : 0) == position);
            holder.itemView.setOnClickListener(v -> {
                try {
                    // reset returns the player to its idle state, which setDataSource requires
                    // after an earlier preview.
                    mp.reset();
                    // Entries are compared by URI string; the silence entry vibrates for 500 ms
                    // instead of playing.
                    if(!ringtone.getUri().toString().equals(getSilenceUri(holder.itemView.getContext()).toString())) {
                        mp.setDataSource(holder.itemView.getContext(), ringtone.getUri());
                        mp.setLooping(false);
                        mp.prepare();
                        mp.start();
                    }else{
                        vibrate(holder.itemView.getContext());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                lastSelectedItem = position;
                // Rebinds every row so the old highlight clears and the new one shows.
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Called by the fragment on OK and when its view is destroyed, so previews do not outlive the
     * screen.
     */
    public void stopAllMusicAndVibration(Context context) {
        if(mp != null){
            mp.stop();
            mp.reset();
        }
        stopVibrate(context);
    }

    /**
     * Only stores the URI; it is applied in updateSelectedItem once the list has loaded.
     */
    public void setSelectedItem(String uri) {
        selectedUri = uri;
    }

    private void updateSelectedItem() {
        // "UNKNOWN" selects row 0 when the list is non-empty. Otherwise the last row whose URI
        // string matches wins, since the loop does not stop at the first; if none matches, the
        // selection is left as it was.
        if (!selectedUri.equals("UNKNOWN")) {
            int goodIndex = -1;
            for (int index = 0; index < items.size(); index++) {
                if (items.get(index).getUri().toString().equals(selectedUri))
                    goodIndex = index;
            }
            if (goodIndex != -1) {
                lastSelectedItem = goodIndex;
                notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(goodIndex);
            }
        } else {
            if (items.size() > 0) {
                lastSelectedItem = 0;
            }
        }
    }

    /**
     * On API 26 and above, uses a 500 ms one-shot effect at default amplitude; older versions use
     * the plain duration overload.
     */
    private void vibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(v == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }

    private void stopVibrate(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(v == null) return;

        v.cancel();
    }

    /**
     * Must build the same string as the silence entry in getDefautRingtone for the comparison in
     * the click listener to match.
     */
    private Uri getSilenceUri(Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/silence");
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Runs on the IO thread. calculateDiff is called with move detection off, and the result is
     * paired with the list it was computed for.
     */
    protected ProfileNotificationSoundAdapter.ListUpdate updateList(List<NotificationRingtone> newList) {
        DiffUtil.DiffResult diffUtil = DiffUtil
                .calculateDiff(new DiffUtilsCallback(items, newList), false);

        return new ProfileNotificationSoundAdapter.ListUpdate(diffUtil, newList);
    }

    /**
     * Runs on the main thread, after the fragment's view setup has finished, so recyclerView and
     * selectedUri are set by then.
     */
    protected void updateListUi(ProfileNotificationSoundAdapter.ListUpdate listUpdate) {
        hideLoading();
        // items must be swapped in before dispatching, because the change notifications rebind
        // rows that read items.
        items = listUpdate.getNotificationRingtones();
        listUpdate.getDiffResult().dispatchUpdatesTo(this);
        updateSelectedItem();
    }

    protected void showLoading() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideLoading() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Compares ringtone lists for DiffUtil.
     */
    private static class DiffUtilsCallback extends DiffUtil.Callback {
        private List<NotificationRingtone> oldList;
        private List<NotificationRingtone> newList;

        public DiffUtilsCallback(List<NotificationRingtone> ringtones, List<NotificationRingtone> newRingtones) {
            oldList = ringtones;
            newList = newRingtones;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Uses the ringtone's own equals to decide identity.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
        }

        /**
         * Treats a row as unchanged when its title and URI string are both equal.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getTitle().equals(newList.get(newItemPosition).getTitle())
                    && oldList.get(oldItemPosition).getUri().toString().equals(newList.get(newItemPosition).getUri().toString());
        }
    }

    /**
     * Carries a diff result and its new list together from the IO thread to the main thread, so
     * both are applied at once.
     */
    private static class ListUpdate {

        private DiffUtil.DiffResult diffResult;

        private List<NotificationRingtone> notificationRingtones;

        public ListUpdate(DiffUtil.DiffResult diffResult, List<NotificationRingtone> notificationRingtones) {
            this.diffResult = diffResult;
            this.notificationRingtones = notificationRingtones;
        }

        public DiffUtil.DiffResult getDiffResult() {
            return diffResult;
        }

        public List<NotificationRingtone> getNotificationRingtones() {
            return notificationRingtones;
        }
    }
}
