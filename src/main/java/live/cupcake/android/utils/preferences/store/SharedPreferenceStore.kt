/*
 * Binds one SharedPreferences key, with typed reads that take a default and typed writes.
 */
package live.cupcake.android.utils.preferences.store

import android.content.SharedPreferences

/**
 * The entry of [preferences] under [key]; the typed preferences read and write through it.
 */
class SharedPreferenceStore(private val preferences: SharedPreferences, private val key: String) {
    fun getBoolean(defaultValue: Boolean) = preferences.getBoolean(key, defaultValue)

    /**
     * apply writes to disk in the background, but the next get sees the new value at once.
     */
    fun putBoolean(value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun getLong(defaultValue: Long) = preferences.getLong(key, defaultValue)

    fun putLong(value: Long) = preferences.edit().putLong(key, value).apply()
}
