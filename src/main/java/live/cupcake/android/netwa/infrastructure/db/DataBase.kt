/*
 * Declares the app's Room database as an abstract RoomDatabase whose implementation supplies four
 * data-access objects: tracking profiles, profile names, license agreements, and a
 * PushNotificationStore exposed as the property profileDao.
 */
package live.cupcake.android.netwa.infrastructure.db

import androidx.room.RoomDatabase
import live.cupcake.android.netwa.dao.ProfileNameDao
import live.cupcake.android.netwa.di.channel.dao.PushNotificationStore
import live.cupcake.android.netwa.license.gateway.data.LicenseAgreementDao
import live.cupcake.android.netwa.trackingProfiles.data.TrackingProfileDao

abstract class DataBase : RoomDatabase() {
    abstract fun trackingProfileDao(): TrackingProfileDao
    abstract fun getProfileNameDao(): ProfileNameDao
    abstract fun getLicenseAgreementDao(): LicenseAgreementDao
    abstract val profileDao: PushNotificationStore
}
