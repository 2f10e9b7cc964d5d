/*
 * Maps the three dispatchers to the standard kotlinx ones; job is the main dispatcher.
 */
package live.cupcake.android.utils

import kotlinx.coroutines.Dispatchers

class DefaultCoroutineContexts : CoroutineContexts {
    override val job = Dispatchers.Main
    override val defaultDispatcher = Dispatchers.Default
    override val ioDispatcher = Dispatchers.IO
}
