/*
 * Shows a bottom sheet where the user previews and picks a ringtone for one tracking profile,
 * passed in through navigation arguments. Each tap reaches onRingtoneSelected, which stops the
 * previous preview and then plays the chosen sound, or vibrates for 500 ms when its uri is empty.
 * saveSelection posts the profile paired with the adapter's selected ringtone to a view model
 * shared with the activity, then stops playback and collapses the sheet. Destroying the view also
 * stops playback.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone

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
import com.welrario.log.R
import kotlinx.coroutines.launch
import live.cupcake.android.netwa.databinding.ChangeRingtoneBinding
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneAdapter
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneSelectListener
import live.cupcake.android.netwa.ui.base.BaseBottomSheetFragment
import live.cupcake.android.utils.BuildInfo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChangeRingtoneFragment : BaseBottomSheetFragment<ChangeRingtoneBinding>(), RingtoneChangeListener, RingtoneSelectListener {

    private val args: ChangeRingtoneFragmentArgs by navArgs()

    private lateinit var adapter: RingtoneAdapter

    /**
     * Kept so the next selection, a save or the sheet closing can stop the preview that is still
     * sounding.
     */
    private var playingRingtone: Ringtone? = null

    private val selectionViewModel: RingtoneSelectionViewModel by sharedViewModel()
    /**
     * Every use goes through a safe call, so a null vibrator just skips vibration and cancelling.
     */
    private val vibratorService: Vibrator? by inject<Vibrator>()
    private val utilsService: BuildInfo by inject<BuildInfo>()

    override val layoutId = R.layout.tracking_profiles_change_ringtone

    override fun onRingtoneSelected(ringtone: live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone) {
        launch {
            // Stopping first keeps only one preview sounding while the user taps through the list.
            stopPlaybackAndVibration()

            // An empty uri only vibrates
            if (ringtone.uri.isEmpty()) {
                vibrateAlert()
            } else {
                playingRingtone = RingtoneManager.getRingtone(context, Uri.parse(ringtone.uri))
                playingRingtone?.play()
            }
        }
    }

    override fun saveSelection() {
        with(selectionViewModel) {
            // The profile comes from the navigation arguments, so observers of the shared view
            // model learn which profile the ringtone belongs to.
            selection.value = args.profile to adapter.selectedRingtone

            stopPlaybackAndVibration()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RingtoneAdapter(args.profile.ringtone, this)

        viewBinding.ringtoneList.apply {
            adapter = this@ChangeRingtoneFragment.adapter
            setHasFixedSize(true)

            // clipToOutline exists only from API 21, so older versions leave the list unclipped.
            if (utilsService.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                clipToOutline = true
            }
        }

        adapter.submitList(args.ringtones.toList())
        // Brings the profile's current ringtone into view, found by its position in the array
        // passed in.
        viewBinding.ringtoneList.layoutManager?.scrollToPosition(args.ringtones.indexOf(args.profile.ringtone))
    }

    override fun onDestroyView() {
        // Runs before the view goes, so a preview does not keep sounding after the sheet closes.
        stopPlaybackAndVibration()
        super.onDestroyView()
    }

    private fun stopPlaybackAndVibration() {
        playingRingtone?.stop()
        vibratorService?.cancel()
    }

    private fun vibrateAlert() {
        if (utilsService.sdkVersion >= Build.VERSION_CODES.O) {
            vibratorService?.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibratorService?.vibrate(500L)
        }
    }

}
