/*
 * Implements AuthGateway by forwarding form-parameter maps to the AuthApi endpoints and turning
 * the auth reply into a Session through AuthResponseConverter. createParams assembles the map from
 * build info, a newly generated UUID, the device name and locale data. It returns a mutable map,
 * so a caller can extend it before passing it to submitRegistration, submitPackageName or
 * requestSession. No state is kept between calls beyond the injected collaborators.
 */
package live.cupcake.android.netwa.auth.gateway

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import java.util.Locale
import live.cupcake.android.netwa.auth.domain.gateway.AuthGateway
import live.cupcake.android.netwa.auth.gateway.remote.AuthApi
import live.cupcake.android.netwa.core.StringIds
import live.cupcake.android.netwa.session.model.Session
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.UuidGenerator

class AuthRemoteGateway(

    private val converter: AuthResponseConverter,
    private val api: AuthApi,
    private val context: Context,
    private val buildInfo: BuildInfo,
    private val randomUuidGenerator: UuidGenerator

) : AuthGateway {

    /**
     * Builds a language-country tag such as "en-US" from the first locale of the system Resources
     * rather than the app's, so an app-level locale override has no effect on it; an empty country
     * gives a tag like "en-".
     */
    private fun getLocaleTag(): String {
        val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        return String.format("%s-%s", locale.language, locale.country)
    }

    // Falls back to manufacturer and model when the adapter name can't be read
    private fun getDeviceName(): String {
        // A null adapter, as on devices without Bluetooth, yields "UNKNOWN"; only an exception
        // thrown while reading the name reaches the manufacturer-and-model branch.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        return try {
            bluetoothAdapter?.name ?: "UNKNOWN"
        } catch (e: Throwable) {
            "${Build.MANUFACTURER} ${Build.MODEL}"
        }
    }

    override suspend fun submitRegistration(params: Map<String, String>) {
        api.activate(params)
    }

    override suspend fun submitPackageName(params: Map<String, String>) {
        api.updatePackageName(params)
    }

    override suspend fun requestSession(
        params: Map<String, String>,
        identifierForVendor: String
    ): Session {
        // The vendor identifier comes from the caller, not from the response, and is copied into
        // the Session by the converter.
        return converter.convert(api.auth(params), identifierForVendor)
    }

    /**
     * Each call puts a new UUID under "fingerprint", so two maps from separate calls differ in
     * that entry. "lang" comes from an app string resource, "firstCountry" from the default JVM
     * locale and "firstLang" from the system configuration, so these can disagree.
     */
    override suspend fun createParams(): MutableMap<String, String> {
        val locale = Locale.getDefault()
        return mutableMapOf(
            "version" to buildInfo.versionName,
            "fingerprint" to randomUuidGenerator.generateUuid(),
            "buildType" to buildInfo.deviceModel,
            "lang" to context.resources.getString(StringIds.locale),
            "name" to getDeviceName(),
            "systemVersion" to Build.VERSION.RELEASE,
            "packageName" to buildInfo.appId,
            "systemName" to "android",
            "buildType" to buildInfo.deviceModel,
            "firstCountry" to locale.country,
            "firstLang" to getLocaleTag()
        )
    }
}
