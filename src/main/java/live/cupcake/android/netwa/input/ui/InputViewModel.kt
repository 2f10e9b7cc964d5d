/*
 * Fragment that collects one line of text, either to add a Telegram, WhatsApp or VKontakte profile
 * or to rename an existing one. onCreate reads the ProfileModule argument set by newInstance and
 * picks the title, hint and keyboard type. onOkClicked sends the text to ProfileDao in a
 * coroutine, then asks the parent TranslucentFragment to open a follow-up module or to complete.
 * While a submission runs, the button shows a spinner; handleException restores the button so the
 * user can retry. The showKeyboard flag links onOkClicked to onResume.
 */
package live.cupcake.android.netwa.input.ui

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.core.os.bundleOf
import com.welrario.log.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.model.NetworkType.TG
import live.cupcake.android.netwa.model.NetworkType.VK
import live.cupcake.android.netwa.model.NetworkType.WA
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.FormBinding
import live.cupcake.android.netwa.infrastructure.prompt.PromptDialogFragment
import live.cupcake.android.netwa.input.local.ProfileDao
import live.cupcake.android.netwa.input.model.InputConfig
import live.cupcake.android.netwa.translucent.module.ProfileModule
import live.cupcake.android.netwa.translucent.ui.TranslucentFragment
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.extensions.hide
import live.cupcake.android.utils.extensions.show
import live.cupcake.android.utils.view.KeyboardUtils
import org.koin.android.ext.android.inject

class InputViewModel : BaseExceptionFragment<FormBinding>(), InputScreen {

    override val layoutId: Int = R.layout.input

    private val useCase: ProfileDao by inject()

    /**
     * Set once in onCreate; reading it earlier throws.
     */
    override lateinit var inputConfig: InputConfig

    private lateinit var module: ProfileModule

    /**
     * Cleared after a TG or WA submission so that onResume stops reopening the keyboard.
     */
    private var showKeyboard: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one newInstance writes. A fragment created without that argument
        // fails here.
        module = arguments?.getParcelable<ProfileModule>("module_arg")
            ?: throw RuntimeException("InputViewModel's 'module' parameter have to be specified")

        // Rename is checked first, so a rename module always gets the rename texts, whatever its
        // network type.
        if (module.isRename) {
            inputConfig = InputConfig(
                getString(R.string.tracking_profiles_rename_title),
                getString(R.string.tracking_profiles_rename_hint),
                InputType.TYPE_CLASS_TEXT
            );
        } else if (module.socialNetworkType == TG) {
            inputConfig = InputConfig(
                getString(R.string.tracking_profiles_add_telegram_profile),
                getString(R.string.tracking_profiles_add_telegram_profile_hint),
                InputType.TYPE_CLASS_TEXT
            );
        } else if (module.socialNetworkType == WA) {
            // Only WhatsApp uses the phone keyboard; the other cases use plain text.
            inputConfig = InputConfig(
                getString(R.string.tracking_profiles_add_whats_app_profile),
                getString(R.string.tracking_profiles_add_whats_app_profile_hint),
                InputType.TYPE_CLASS_PHONE
            )
        } else if (module.socialNetworkType == VK) {
            inputConfig = InputConfig(
                getString(R.string.tracking_profiles_add_vkontakte_profile),
                getString(R.string.tracking_profiles_add_vkontakte_profile_hint),
                InputType.TYPE_CLASS_TEXT
            )
        } else {
            throw IllegalStateException("Illegal state for input: isRename = ${module.isRename}; socialNetworkType = ${module.socialNetworkType}")
        }
    }

    override fun onOkClicked(input: String) {
        // Empty input is ignored without feedback. Blank text such as " " is not trimmed and is
        // submitted.
        if (input.isEmpty()) {
            return
        }
        val binding = viewBinding
        binding.progressBar.show()
        // The label is cleared so the progress bar shows in its place; handleException writes the
        // OK text back.
        binding.submitButton.text = ""

        scope.launch(coroutineContexts.job) {

            // The branching repeats onCreate's choice. The value is whatever the matching
            // ProfileDao call returns, and it feeds the follow-up module below.
            val createdProfileId = if (module.isRename.not()) {
                when {
                    module.socialNetworkType == TG -> useCase.addTelegramProfile(input)
                    module.socialNetworkType == WA -> useCase.addWhatsAppProfile(input)
                    module.socialNetworkType == VK -> useCase.addVkontakteProfile(input)
                    else -> throw IllegalStateException("Illegal state for input: isRename = ${module.isRename}; socialNetworkType = ${module.socialNetworkType}")
                }
            } else {
                // A rename needs an existing profileId; if it is null, this throws inside the
                // coroutine.
                val profileId = module.profileId ?: throw RuntimeException("InputViewModel's 'profileId' parameter have to be specified while isRename = true")
                useCase.rename(profileId, input)
            }

            (parentFragment as? TranslucentFragment)?.markDismissRequested()

            // TG and WA modules continue to a child module built with true and the returned id.
            // This also happens after a rename of those types. VK finishes through onComplete. If
            // the parent is not a TranslucentFragment, the save still happens but nothing follows.
            if (module.socialNetworkType == TG || module.socialNetworkType == WA) {
                (parentFragment as? TranslucentFragment)?.showChildModule(ProfileModule(true, createdProfileId))
                showKeyboard = false
            } else {
                (parentFragment as? TranslucentFragment)?.onComplete()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (showKeyboard) {
            KeyboardUtils.showKeyboard(viewBinding.inputField)
        }
    }

    override fun onPause() {
        super.onPause()
        // The keyboard is hidden on every pause, whatever the value of showKeyboard.
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The copy-number prompt applies only to TG and WA modules, whether adding or renaming.
        if (module.socialNetworkType == TG || module.socialNetworkType == WA) {
            showCopyNumberPrompt()
        }
    }

    override fun handleException(throwable: Throwable) {
        super.handleException(throwable)
        // Undoes the submitting state from onOkClicked so the form can be submitted again.
        scope.launch(coroutineContexts.job) {
            val binding = viewBinding
            binding.progressBar.hide()
            binding.submitButton.setText(R.string.ok)
        }
    }

    private fun showCopyNumberPrompt() {
        scope.launch(coroutineContexts.job) {
            // The prompt is shown only when ProfileDao reports an existing profile.
            if (useCase.hasProfile().not()) {
                return@launch
            }
            // Waits one second after the view is created before the dialog appears.
            delay(1_000)
            val bundle = bundleOf(
                "title" to getString(R.string.tracking_profiles_copy_number_prompt_title),
                "image" to NullableInt(R.drawable.prompt_copy_number),
            )
            val dialog = PromptDialogFragment()
            dialog.arguments = bundle

            dialog.show(childFragmentManager, null)
        }
    }

    companion object {

        /**
         * Use this factory rather than the constructor: onCreate requires the argument it sets.
         */
        fun newInstance(module: ProfileModule): InputViewModel {
            return InputViewModel().apply {
                arguments = bundleOf("module_arg" to module)
            }
        }
    }
}
