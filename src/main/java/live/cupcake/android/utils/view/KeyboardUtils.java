/*
 * Shows or hides the soft keyboard through the system InputMethodManager, doing nothing when that
 * service is unavailable.
 */
package live.cupcake.android.utils.view;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(View focusableView) {
        InputMethodManager imm = (InputMethodManager) focusableView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make, so the
            // system may decline it.
            imm.showSoftInput(focusableView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(FragmentActivity fragmentActivity) {
        InputMethodManager imm = (InputMethodManager) fragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs the window token of the focused view, so it is skipped when nothing in the
        // activity has focus.
        if (imm != null && fragmentActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(fragmentActivity.getCurrentFocus().getWindowToken(), 0);
        }
    }
}
