/*
 * Exposes named Boolean flags and one Long value as Koin factories, all stored in one default
 * SharedPreferences instance. A consumer asks for Preference<Boolean> or Preference<Long> with a
 * qualifier. The matching factory wraps a SharedPreferenceStore that is given the app-wide
 * SharedPreferences single and a key. Every wrapper is a fresh factory instance, but the storage
 * underneath is shared, so two injections of the same qualifier see the same stored value.
 */
package live.cupcake.android.netwa.prompts

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import live.cupcake.android.utils.preferences.core.Preference
import live.cupcake.android.utils.preferences.types.BooleanPreference
import live.cupcake.android.utils.preferences.types.LongPreference
import live.cupcake.android.utils.preferences.store.SharedPreferenceStore
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin definitions for the prompt flags and subscription preferences.
 * Each named preference is backed by a [SharedPreferenceStore] created for its own key.
 */
object PromptModules {
    val module = module {
        // This is built eagerly when Koin starts, not on first lookup. getDefaultSharedPreferences
        // needs a Context, so get() must be able to resolve one at startup.
        single<SharedPreferences>(createdAtStart = true) { PreferenceManager.getDefaultSharedPreferences(get()) }
        // The key arrives as the first injection parameter, and each call yields a new store over
        // the single shared SharedPreferences.
        factory { (key: String) -> SharedPreferenceStore(get(), key) }
        // In each definition the qualifier and the parameter string are identical, so keep them in
        // step when renaming. Changing only the parameter moves where the value is stored.
        factory<Preference<Boolean>>(named("should_show_profile_was_added_prompts")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("should_show_profile_was_added_prompts") },
                defaultValue = false
            )
        }
        factory<Preference<Boolean>>(named("was_how_to_start_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_how_to_start_prompt_shown_pref") }
            )
        }
        factory<Preference<Boolean>>(named("was_copy_number_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_copy_number_prompt_shown_pref") }
            )
        }
        factory<Preference<Boolean>>(named("was_how_to_disable_notifications_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_how_to_disable_notifications_prompt_shown_pref") }
            )
        }
        factory<Preference<Boolean>>(named("was_how_to_remove_profile_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_how_to_remove_profile_prompt_shown_pref") }
            )
        }
        factory<Preference<Boolean>>(named("was_wait_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_wait_prompt_shown_pref") }
            )
        }
        factory<Preference<Boolean>>(named("was_hot_to_see_total_time_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_hot_to_see_total_time_prompt_shown_pref") }
            )
        }
        factory<Preference<Boolean>>(named("was_subscription_prompt_shown_pref")) {
            BooleanPreference(
                preferenceDataHolder = get { parametersOf("was_subscription_prompt_shown_pref") }
            )
        }
        // This follows the same pattern for a Long value, with LongPreference fed by a store built
        // for its own key.
        factory<Preference<Long>>(named("subscription_expiration_date_pref")) {
            LongPreference(
                preferenceDataHolder = get { parametersOf("subscription_expiration_date_pref") }
            )
        }
    }
}
