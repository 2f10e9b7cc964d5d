package kotlinx.coroutines.z2

import kotlin.coroutines.coroutineContext

/**
 * Flow created by the builder; the block runs again from the start for every collector, so nothing
 * is shared between collections.
 */
internal class e<T>(private val block: suspend b<T>.() -> Unit) : a<T> {
    override suspend fun a(collector: b<T>) {
        // The collector is wrapped together with the caller's coroutine context before the block runs.
        val safeCollector = kotlinx.coroutines.flow.internal.a(collector, coroutineContext)
        safeCollector.block()
    }
}
