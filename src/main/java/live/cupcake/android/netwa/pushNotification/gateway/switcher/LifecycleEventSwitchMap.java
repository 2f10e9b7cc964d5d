/*
 * Maps each lifecycle event's ordinal to a case number: ON_RESUME to 1, ON_PAUSE to 2. Every other
 * event keeps the array's default 0.
 */
package live.cupcake.android.netwa.pushNotification.gateway.switcher;

import androidx.lifecycle.Lifecycle;

// Case indices used when switching over lifecycle events.
public final class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event = new int[Lifecycle.Event.values().length];

    static {
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
    }
}
