/*
 * Carries out Router navigation by handing fragments to a FragmentHost obtained from the attached
 * context, which must implement FragmentHostProvider. The fragment is retained across
 * configuration changes, so it holds the provider only between onAttach and onDetach. While it is
 * detached, or when the provider has no host or dialog manager, every navigation call does nothing
 * and onBackPressed returns false. Screens that should add to the back stack pass true to
 * getFragmentHost, and the profile menu is shown as a dialog through the provider's dialog
 * manager.
 */
package com.welrario.log.ui.profilelist.router;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welrario.log.ui.profilelist.subscreens.base.FragmentHost;
import com.welrario.log.ui.profilelist.subscreens.base.FragmentHostProvider;
import com.welrario.log.ui.profilelist.subscreens.bottomsheetmenu.ProfileListBottomSheetDialogFragment_;
import com.welrario.log.ui.profilelist.subscreens.changename.EnterNameFragment_;
import com.welrario.log.ui.profilelist.subscreens.choosenetwork.ChooseSocialNetFragment_;
import com.welrario.log.ui.profilelist.subscreens.enternumber.EnterNumberFragment_;
import com.welrario.log.ui.profilelist.subscreens.licenseagreement.AcceptLicenseFragment_;
import com.welrario.log.ui.profilelist.subscreens.notificationsound.ProfileNotificationSoundSelectFragment_;

public class RouterFragment extends Fragment implements Router {

    public static final String ROUTER_FRAGMENT_TAG = "router_fragment";

    @Nullable
    private FragmentHostProvider fragmentHostProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this router alive across configuration changes; onAttach then picks up the new
        // activity as provider.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement FragmentHostProvider the field stays null and
        // navigation has no effect.
        if (context instanceof FragmentHostProvider) {
            fragmentHostProvider = ((FragmentHostProvider) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained fragment does not keep a reference to an activity that is being
        // destroyed.
        fragmentHostProvider = null;
    }

    @Override
    public void goBack() {
        if (fragmentHostProvider != null) {
            // Passes false, the same flag used for screens that do not add to the back stack.
            FragmentHost fragmentHost = fragmentHostProvider.getFragmentHost(false);
            if (fragmentHost != null) {
                fragmentHost.goBack();
            }
        }
    }

    @Override
    public void openLicenseAgreementScreen() {
        AcceptLicenseFragment_ acceptLicenseFragment = AcceptLicenseFragment_.builder().build();
        // The license screen is opened with false, so it is not added to the back stack, unlike
        // the choose-network, add-user and change-name screens.
        showFragment(acceptLicenseFragment, false);
    }

    @Override
    public void openChooseSocialNetworkScreen() {
        ChooseSocialNetFragment_ chooseSocialNetFragment = ChooseSocialNetFragment_.builder().build();
        showFragment(chooseSocialNetFragment, true);
    }

    @Override
    public void openAddUserScreen(int typeOfNetwork) {
        EnterNumberFragment_ fragment = EnterNumberFragment_
                .builder()
                .typeOfNetwork(typeOfNetwork)
                .build();
        showFragment(fragment, true);
    }

    @Override
    public void openChangeNameScreen(int pid, int typeOfNetwork) {
        EnterNameFragment_ fragment = EnterNameFragment_
                .builder()
                .pid(pid)
                .typeOfNetwork(typeOfNetwork)
                .build();
        showFragment(fragment, true);
    }

    @Override
    public void openProfileMenu(String titleText, String link, int pid) {
        ProfileListBottomSheetDialogFragment_ fragment = ProfileListBottomSheetDialogFragment_
                .builder()
                .titleText(titleText)
                .link(link)
                .pid(pid)
                .build();
        showDialogFragment(fragment);
    }

    @Override
    public void openNotificationSoundScreen(int pid, @NonNull String selectedUri) {
        ProfileNotificationSoundSelectFragment_ fragment = ProfileNotificationSoundSelectFragment_
                .builder()
                .pid(Integer.toString(pid))
                .selectedUri(selectedUri)
                .build();
        showFragment(fragment, false);
    }

    @Override
    public void exit() {
        if (fragmentHostProvider != null) {
            fragmentHostProvider.closeFragmentHost();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Asks for a host only when the provider reports one exists; returning false leaves the
        // back press to the caller.
        if (fragmentHostProvider != null && fragmentHostProvider.isFragmentHostExists()) {
            FragmentHost host = fragmentHostProvider.getFragmentHost(false);
            if (host != null) {
                return host.onBackPressed();
            }
        }
        return false;
    }

    @MainThread
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        if (fragmentHostProvider != null) {
            // The back-stack flag is passed to the provider when it supplies the host; the host
            // itself receives only the fragment.
            FragmentHost fragmentHost = fragmentHostProvider.getFragmentHost(addToBackStack);
            if (fragmentHost != null) {
                fragmentHost.showFragment(fragment);
            }
        }
    }

    @MainThread
    private void showDialogFragment(DialogFragment fragment) {
        if (fragmentHostProvider != null) {
            FragmentManager fragmentManager = fragmentHostProvider.getDialogManager();
            if (fragmentManager != null) {
                // Shown with a null tag, so this dialog cannot be found later by tag.
                fragment.show(fragmentManager, null);
            }
        }
    }
}
