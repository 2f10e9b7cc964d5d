/*
 * Holds one list row; the title view is looked up once in the constructor, so each bind only sets
 * text.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import android.view.View;
import android.widget.TextView;

import com.welrario.log.R;

public class ProfileNotificationSoundViewHolder extends CommonProfileNotificationSoundViewHolder {

    private final TextView title;

    public ProfileNotificationSoundViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.soundTitle);
    }

    public void bind(String sound) {
        title.setText(sound);
    }
}
