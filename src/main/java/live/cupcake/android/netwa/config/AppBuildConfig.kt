/*
 * Supplies fixed app identity and version values through the BuildInfo interface, and reads the
 * platform SDK level from android.os.Build once, when the object is constructed.
 */
package live.cupcake.android.netwa.config

import android.os.Build
import live.cupcake.android.utils.BuildInfo

class AppBuildConfig : BuildInfo {
    override val appId = "com.welrario.log"
    override val versionCode = 46
    override val versionName = "1.3.2"

    private val flavor = "googlePlay"
    private var debuggable = false
    private val buildType = "release"

    private val manufacturer: String = Build.MANUFACTURER
    private val model: String = Build.MODEL

    /**
     * This is captured at construction, so it stays fixed for the life of the instance.
     */
    override val sdkVersion: Int = Build.VERSION.SDK_INT

    override val deviceName: String
        get() = buildType

    override val deviceModel: String
        get() = flavor

    override val isDebug: Boolean
        get() = debuggable

}
