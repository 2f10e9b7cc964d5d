/*
 * Defines three int view-type constants, numbered 0 to 2, for callers to compare against.
 */
package live.cupcake.android.netwa.core;

public class ViewTypes {
    public static final int VIEW_TYPE_A = 0;
    public static final int VIEW_TYPE_B = 1;
    public static final int VIEW_TYPE_C = 2;
}
