/*
 * The minimal get and set contract that the typed SharedPreferences wrappers implement.
 */
package live.cupcake.android.utils.preferences.core

/**
 * One stored value, read and written synchronously.
 */
interface Preference<T> {
    fun get(): T
    fun set(value: T)
}
