/*
 * Builds a plain-text diagnostics report from build data, the session's user id, the locale
 * settings and the subscription expiry. Each entry is written as a label and a value followed by a
 * newline. The application id is added only in debug builds.
 */
package live.cupcake.android.netwa.core.info.provider

import android.content.Context
import androidx.core.os.ConfigurationCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import live.cupcake.android.netwa.core.R
import live.cupcake.android.netwa.core.info.provider.api.SessionInfo
import live.cupcake.android.netwa.session.api.SessionStore
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.preferences.core.Preference

class SessionInfoProvider(
        private val sessionGateway: SessionStore,
        private val context: Context,
        private val expirationDate: Preference<Long>,
        private val buildInfo: BuildInfo
) : SessionInfo {
    override suspend fun getInfo(): String {
        val builder = StringBuilder()
        if (buildInfo.isDebug) {
            builder.append(buildInfo.appId).appendLine()
        }
        builder.append("version: ").append(buildInfo.versionName).appendLine()
        builder.append("version code: ").append(buildInfo.versionCode).appendLine()
        // Joins device model and name with a slash, so model A1 and name beta give A1/beta.
        builder.append("buildType: ").append(
                String.format(
                        "%s/%s",
                        buildInfo.deviceModel,
                        buildInfo.deviceName
                )
        ).appendLine()
        builder.append("userId: ").append(sessionGateway.session.userId).appendLine()
        builder.append("lang: ").append(context.getString(R.string.locale)).appendLine()
        builder.append("firstLang: ").append(getFirstLanguage()).appendLine()
        builder.append("subscription: ").append(getSubscriptionText()).appendLine()

        return builder.toString()
    }

    private fun getFirstLanguage(): String {
        // Takes the device's first-priority locale. An empty country leaves a trailing dash, as in
        // "en-".
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]
        return String.format("%s-%s", locale.language, locale.country)
    }

    private fun getSubscriptionText(): String {
        // Zero means no expiry was stored. Any other value is treated as seconds and multiplied by
        // 1000 for Date, so 1000 becomes 1000000 ms. The result is shown in the default time zone.
        return if (expirationDate.get() == 0L) {
            context.getString(R.string.subscription_was_not_bought)
        } else {
            val date = Date(expirationDate.get() * 1000)
            val format = SimpleDateFormat("dd.MM.yy HH:mm:ss", Locale.ENGLISH)
            format.format(date)
        }
    }
}
