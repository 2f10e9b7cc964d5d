/*
 * Supplies a text summary of the current session from a suspend call.
 */
package live.cupcake.android.netwa.core.info.provider.api

interface SessionInfo {
    suspend fun getInfo(): String
}
