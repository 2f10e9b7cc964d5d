package kotlinx.coroutines.z2

/**
 * An asynchronous stream of values that are delivered to a [b] when collected.
 */
public interface a<out T> {
    /**
     * Accepts the given [collector] and emits values into it.
     */
    public suspend fun a(collector: b<T>)
}
