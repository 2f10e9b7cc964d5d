/*
 * Holds the two switches of a layout that has no variables; the subclass passes the switch views
 * from slots 1 and 2 as googleAuth and restore.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class TwoSwitchesBinding extends ViewDataBinding {
    protected TwoSwitchesBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchMaterial switchMaterial, SwitchMaterial restoreSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.googleAuth = switchMaterial;
        this.restore = restoreSwitch;
    }

    public final SwitchMaterial googleAuth;
    public final SwitchMaterial restore;
}
