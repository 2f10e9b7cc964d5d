/*
 * Navigation contract for the profile list screens: it opens subscreens with the ids they need,
 * handles back and exit, and inherits back-press handling from OnBackPressedListener.
 */
package com.welrario.log.ui.profilelist.router;

import androidx.annotation.NonNull;

import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

public interface Router extends OnBackPressedListener {
    void goBack();
    void openLicenseAgreementScreen();
    void openChooseSocialNetworkScreen();
    void openAddUserScreen(int typeOfNetwork);
    void openChangeNameScreen(int pid, int typeOfNetwork);
    void openProfileMenu(String titleText, String link, int pid);
    void openNotificationSoundScreen(int pid, @NonNull String selectedUri);
    void exit();
}
