/*
 * Screen with three buttons that each ask the router to open the add-user screen for Telegram,
 * WhatsApp or VK, passing the matching SocialNetworkType constant. Clicks reach these handlers
 * only through the listeners that ChooseSocialNetFragment_ installs. The router is looked up again
 * on every call, and the action is skipped when none is found.
 */
package com.welrario.log.ui.profilelist.subscreens.choosenetwork;

import androidx.fragment.app.Fragment;
import android.view.View;

import com.welrario.log.R;
import com.welrario.log.ui.profilelist.router.Router;
import com.welrario.log.ui.profilelist.router.RouterUtilsKt;
import com.welrario.log.ui.profilelist.subscreens.common.SocialNetworkType;
import com.welrario.log.ui.profilelist.subscreens.common.listeners.OnBackPressedListener;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.profile_list_choose_socialnet_fragment)
public class ChooseSocialNetFragment extends Fragment implements OnBackPressedListener{

    /**
     * Kept as a field so the subclass can clear it in onDestroyView; the other two buttons are
     * bound only as locals there.
     */
    @ViewById(R.id.telegramButton)
    View telegramButton;

    @Click(R.id.telegramButton)
    void telegramButtonClicked() {
        Router router = RouterUtilsKt.getRouter(this);
        if (router != null) {
            router.openAddUserScreen(SocialNetworkType.TELEGRAM);
        }
    }

    @Click(R.id.whatsuppButton)
    void whatsuppButtonClicked() {
        Router router = RouterUtilsKt.getRouter(this);
        if (router != null) {
            router.openAddUserScreen(SocialNetworkType.WHATSAPP);
        }
    }

    @Click(R.id.vkButton)
    void vkButtonClicked() {
        Router router = RouterUtilsKt.getRouter(this);
        if (router != null) {
            router.openAddUserScreen(SocialNetworkType.VKCOM);
        }
    }

    @Override
    public boolean onBackPressed() {
        Router router = RouterUtilsKt.getRouter(this);
        if (router != null) {
            router.exit();
        }
        return true;
    }
}
