/*
 * A long Preference backed by one store key; it reads and writes through the store's getLong and
 * putLong.
 */
package live.cupcake.android.utils.preferences.types

import live.cupcake.android.utils.preferences.core.Preference
import live.cupcake.android.utils.preferences.store.SharedPreferenceStore

/**
 * An unset value reads as 0.
 */
class LongPreference(private val preferenceDataHolder: SharedPreferenceStore) : Preference<Long> {
    override fun get() = preferenceDataHolder.getLong(0L)

    override fun set(value: Long) = preferenceDataHolder.putLong(value)
}
