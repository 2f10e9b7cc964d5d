/*
 * Returns Glide's request manager for a view's context, or null when that context is a
 * FragmentActivity that is already destroyed. The destroyed check runs only from API 17, where
 * isDestroyed exists.
 */
package live.cupcake.android.utils

import android.content.Context
import android.os.Build
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

class GlideRequestManagers {
    companion object {
        fun getRequestManager(view: View): RequestManager? {
            val context: Context = view.context
            if (context is FragmentActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (context.isDestroyed) return null
            }
            return Glide.with(view.context)
        }
    }
}
