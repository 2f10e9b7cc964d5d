package live.cupcake.android.netwa.core;

import com.welrario.log.R;

/* Animation resource ids (navigation-ui's default transitions) */
public final class AnimIds {

    public static final int nav_default_enter_anim = R.anim.nav_default_enter_anim;
    public static final int nav_default_exit_anim = R.anim.nav_default_exit_anim;
    public static final int nav_default_pop_enter_anim = R.anim.nav_default_pop_enter_anim;
    public static final int nav_default_pop_exit_anim = R.anim.nav_default_pop_exit_anim;
}
