/*
 * A boolean Preference backed by one store key. An unset key reads as defaultValue, which is false
 * unless one is given, and set writes through apply.
 */
package live.cupcake.android.utils.preferences.types

import live.cupcake.android.utils.preferences.core.Preference
import live.cupcake.android.utils.preferences.store.SharedPreferenceStore

class BooleanPreference(
    private val preferenceDataHolder: SharedPreferenceStore,
    private val defaultValue: Boolean = false
) : Preference<Boolean> {
    override fun get() = preferenceDataHolder.getBoolean(defaultValue)

    override fun set(value: Boolean) = preferenceDataHolder.putBoolean(value)
}
