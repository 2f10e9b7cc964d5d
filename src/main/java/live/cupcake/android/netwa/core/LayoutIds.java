package live.cupcake.android.netwa.core;

import com.welrario.log.R;

/* Layout resource ids */
public final class LayoutIds {

    public static final int auth = R.layout.auth;
    public static final int subscription_item = R.layout.subscription_item;
}
