package kotlinx.coroutines.z2

/**
 * Creates a stream whose values are produced by running the given [block] against each collector.
 */
public fun <T> a(block: suspend b<T>.() -> Unit): a<T> = e(block)
