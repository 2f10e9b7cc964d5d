/*
 * Declares handles for three buttons and a ShareCallbacks view model. The subclass fills them from
 * the layout and routes each button's click to a share method.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.social.ui.ShareCallbacks;

public abstract class ThreeButtonsBinding extends ViewDataBinding {
    protected ThreeButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton firstButton, MaterialButton secondButton, MaterialButton thirdButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    /**
     * Read by the subclass at click time; null until setViewModel runs.
     */
    protected ShareCallbacks viewModel;

    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
}
