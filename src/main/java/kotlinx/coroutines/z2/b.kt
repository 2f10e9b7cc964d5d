package kotlinx.coroutines.z2

/**
 * Accepts the values emitted by an [a].
 */
public interface b<in T> {
    /**
     * Collects the value emitted by the upstream.
     */
    public suspend fun a(value: T)
}
