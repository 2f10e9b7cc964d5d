/*
 * Abstract RecyclerView view holder that adds no members and passes each row view straight to
 * RecyclerView.ViewHolder.
 */
package com.welrario.log.ui.profilelist.subscreens.notificationsound;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public abstract class CommonProfileNotificationSoundViewHolder extends RecyclerView.ViewHolder {

    public CommonProfileNotificationSoundViewHolder(View itemView) {
        super(itemView);
    }

}
