/*
 * Copies bundled raw audio resources into the public Notifications directory on external storage
 * and registers each copy in MediaStore as a notification sound. installToStorage always copies
 * the chech resource. On API 26 and up it also copies the silence resource under the notification
 * vibration string as its title. copyRawFile does nothing when storage is not mounted or when the
 * target file already exists. Otherwise it streams the resource to disk, replaces any MediaStore
 * row for that path and asks the media scanner to scan the inserted entry.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.content.ContentValues;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.welrario.log.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class CustomNotificationTones {

    /**
     * The same text as CHECH, with an invisible zero-width space prefixed; used as the MediaStore
     * title.
     */
    public static final String CHECH_FILE_NAME = "\u200bChech";
    public static final String CHECH = "Chech";

    @App
    live.cupcake.android.netwa.App context;

    public void installToStorage(){
        copyRawFile(R.raw.chech, CHECH_FILE_NAME);

        // The vibration entry gets the same zero-width space prefix as the chech title.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String VIBRATION_FILE_NAME = "\u200b" + context.getString(R.string.notification_vibration);
            copyRawFile(R.raw.silence, VIBRATION_FILE_NAME);
        }
    }

    protected void copyRawFile(int resource, String title) {
        // When external storage is not mounted, nothing is copied or registered.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File notification = null;

        File mediaStorageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);
        mediaStorageDir.mkdirs();

        // The file name comes from the resource entry name, not the title: R.raw.chech becomes
        // chech.mp3.
        String name = context.getResources().getResourceEntryName(resource);
        notification = new File(mediaStorageDir, name + ".mp3");
        // An existing file skips both the copy and the MediaStore registration, so repeated calls
        // do no work.
        if (notification.isFile()) {
            return;
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getResources().openRawResource(resource);
            out = new FileOutputStream(notification);

            byte[] buff = new byte[1024];
            int read = 0;

            // read returns -1 at end of stream, which ends the loop.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }

            String path = notification.getAbsolutePath();

            // Register the copied file in the media store as a notification sound
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.TITLE, title);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uriToInsert = MediaStore.Audio.Media.getContentUriForPath(path);
            // Deleting any row with the same path first means that registering again leaves a
            // single entry for the file.
            context.getContentResolver().delete(uriToInsert,
                    MediaStore.MediaColumns.DATA + "=?", new String[] { path });
            Uri uri = context.getContentResolver().insert(uriToInsert, values);
            MediaScannerConnection.scanFile(context, new String[] {
                    uri.toString()
            }, new String[] {
                    "audio/mpeg"
            }, null);

        } catch (Exception ex) {
        } finally {
            // Both streams are closed in finally, whether the copy completed or threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    return;
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    return;
                }

            }
        }
    }
}
