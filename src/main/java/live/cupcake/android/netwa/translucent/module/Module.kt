package live.cupcake.android.netwa.translucent.module

import android.os.Parcelable
import live.cupcake.android.netwa.core.base.BaseExceptionFragment

/**
 * Module creates a fragment based on [BaseExceptionFragment]
 * that is launched as TranslucentFragment`s child.
 *
 * Parcelable is needed for passing it as [TranslucentFragment]'s argument
 */
sealed class Module : Parcelable {

    /**
     * Each call builds a new fragment, so the same module can be shown again after a replace.
     */
    abstract fun createFragment(): BaseExceptionFragment<*>
}
