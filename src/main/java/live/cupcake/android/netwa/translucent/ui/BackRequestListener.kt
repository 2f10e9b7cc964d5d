/*
 * A single callback that a host, such as TranslucentFragment, implements to handle back requests.
 */
package live.cupcake.android.netwa.translucent.ui

interface BackRequestListener {
    fun onBackRequested()
}
