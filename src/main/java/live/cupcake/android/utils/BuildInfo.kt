/*
 * Read-only app and device facts; sdkVersion gates API-specific code paths.
 */
package live.cupcake.android.utils

interface BuildInfo {
    val versionName: String
    val versionCode: Int
    val isDebug: Boolean
    val appId: String
    val sdkVersion: Int
    val deviceName: String
    val deviceModel: String
}
