/*
 * Lets the user pick a ringtone for a tracking profile from a full-screen bottom sheet and preview
 * each choice. The list and the profile's current ringtone come from navigation arguments. Tapping
 * an item stops any running preview, then plays the new ringtone, or vibrates when its uri is
 * empty. Saving sends the profile paired with the adapter's selected ringtone through the shared
 * view model's dispatcher, then stops playback and collapses the sheet.
 */
package com.brinevex.brinevex.trackingProfiles.ui.changeRingtone

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.brinevex.brinevex.databinding.ChangeRingtoneBinding
import com.brinevex.brinevex.infrastructure.structure.ui.bottomSheet.FullScreenBottomSheetDialogFragment
import com.brinevex.brinevex.trackingProfiles.ui.changeRingtone.adapter.RingtoneAdapter
import com.brinevex.brinevex.trackingProfiles.ui.changeRingtone.adapter.RingtoneClickListener
import com.welrario.log.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangeRingtoneFragment : FullScreenBottomSheetDialogFragment<ChangeRingtoneBinding>(), ChangeRingtoneView,
    RingtoneClickListener {

    override val layoutResId get() = R.layout.tracking_profiles_change_ringtone

    private val args by navArgs<ChangeRingtoneFragmentArgs>()
    private val changeRingtoneSharedViewModel by sharedViewModel<ChangeRingtoneSharedViewModel>()
    /**
     * Resolved on first use from the current context; it stays null if there is no context then or
     * the service is not a Vibrator, which is why every vibrator call is null-safe.
     */
    private val vibrator by lazy { context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator }

    /**
     * Holds only the most recently started preview, so stopRingtone can halt it before another
     * starts or the view goes away.
     */
    private var currentRingtone: Ringtone? = null

    private lateinit var adapter: RingtoneAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The profile's current ringtone becomes the adapter's starting selection, which onSave
        // later reads back as selectedRingtone.
        adapter = RingtoneAdapter(args.profile.ringtone, this)
        viewBinding.ringtones.adapter = adapter
        viewBinding.ringtones.setHasFixedSize(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            viewBinding.ringtones.clipToOutline = true
        }

        adapter.setItems(args.ringtones.toList())
        // Scrolls to the index of the profile's current ringtone within the argument array so it
        // starts in view.
        viewBinding.ringtones.layoutManager?.scrollToPosition(
            args.ringtones.indexOf(args.profile.ringtone)
        )
    }

    override fun onSave() {
        // The pair sent is the profile and whatever the adapter holds as selected at save time,
        // which is the profile's own ringtone if nothing was tapped.
        changeRingtoneSharedViewModel.commandDispatcher.dispatch(
            args.profile to adapter.selectedRingtone
        )
        stopRingtone()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onClicked(ringtone: com.brinevex.brinevex.trackingProfiles.domain.model.Ringtone) {
        launch {
            // Stopping first keeps at most one preview sounding or vibrating at a time.
            stopRingtone()
            // An empty uri is previewed as a vibration only
            if (ringtone.uri.isEmpty()) {
                vibrateBriefly()
            } else {
                currentRingtone = RingtoneManager.getRingtone(context, Uri.parse(ringtone.uri))
                currentRingtone?.play()
            }
        }
    }

    override fun onDestroyView() {
        // Stops playback before the view is torn down so a preview does not outlive the sheet.
        stopRingtone()
        super.onDestroyView()
    }

    private fun stopRingtone() {
        currentRingtone?.stop()
        vibrator?.cancel()
    }

    private fun vibrateBriefly() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a one-shot effect of 500 ms at default amplitude is used; older
            // versions use the duration overload for the same 500 ms.
            vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator?.vibrate(500)
        }
    }

}
