/*
 * Groups three coroutine dispatchers that callers take instead of naming Dispatchers directly.
 */
package live.cupcake.android.utils

import kotlinx.coroutines.CoroutineDispatcher

interface CoroutineContexts {
    val job: CoroutineDispatcher
    val defaultDispatcher: CoroutineDispatcher
    val ioDispatcher: CoroutineDispatcher
}
