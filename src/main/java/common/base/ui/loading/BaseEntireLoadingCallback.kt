package common.base.ui.loading

/**
 * Implemented by the Activity that shows the full-screen loading overlay.
 */
interface BaseEntireLoadingCallback {
    fun showLoading(delayMillis: Long)

    fun removeLoading()
}
