/*
 * Loads the device's notification ringtones as title and URI pairs wrapped in a Single, and caches
 * them in this singleton. After the first non-empty successful load, later calls return the cached
 * list without querying again; an empty result is queried again next time. The query runs on
 * subscription, on the scheduler the caller chooses; the adapter uses the IO scheduler.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class SystemRingtonesLoader {

    @App
    com.welrario.log.app.App appContext;

    private List<NotificationRingtone> cachedRingtones;

    public Single<List<NotificationRingtone>> getSystemNotificationRingtones() {
        if(cachedRingtones != null && !cachedRingtones.isEmpty()){
            return Single.just(cachedRingtones);
        }

        return Single
                .<List<NotificationRingtone>>create(emitter -> {
                    // Built with the application context so the query does not depend on a screen.
                    RingtoneManager ringtoneManager = new RingtoneManager(appContext);

                    ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                    Cursor cursor = ringtoneManager.getCursor();

                    List<NotificationRingtone> notificationRingtones = new ArrayList<>(cursor.getCount());

                    // Each cursor position indexes both the ringtone title and its URI in the
                    // manager.
                    while (!cursor.isAfterLast() && cursor.moveToNext()) {
                        int position = cursor.getPosition();
                        Ringtone ringtone = ringtoneManager.getRingtone(position);
                        NotificationRingtone notificationRingtone = new NotificationRingtone(ringtone.getTitle(appContext), ringtoneManager.getRingtoneUri(position));
                        notificationRingtones.add(notificationRingtone);
                    }

                    // Closed before emitting, so subscribers never hold an open cursor.
                    cursor.close();

                    emitter.onSuccess(notificationRingtones);
                })
                .doOnSuccess(systemRingtones -> this.cachedRingtones = systemRingtones);
    }
}
