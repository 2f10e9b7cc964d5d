/*
 * Bottom sheet that shows a profile's name and an info line derived from its id and network. Each
 * of its two actions posts a MoreAction to a view model shared with the host activity, then
 * dismisses the sheet. The copy action posts CopyInfoAction with the info text. The
 * changeSoundText view posts ShareProfileAction with the profile. The profile comes from the
 * navigation arguments.
 */
package live.cupcake.android.netwa.trackingProfiles.ui.more

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welrario.log.R
import live.cupcake.android.netwa.model.NetworkType
import live.cupcake.android.netwa.databinding.TextItemBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrackingProfilesMoreFragment : BottomSheetDialogFragment() {

    private lateinit var viewBinding: TextItemBinding

    /**
     * sharedViewModel scopes the instance to the activity, so whoever opened the sheet can observe
     * the same events.
     */
    private val viewModel: TrackingProfilesMoreViewModel by sharedViewModel()

    private val args by this.navArgs<TrackingProfilesMoreFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.tracking_profiles_more,
            container,
            false
        )

        val name = args.profile.name
        // If the id matches a phone pattern, it is wrapped in the phone_number string. The network
        // check below can then override this.
        var info = if (Patterns.PHONE.matcher(args.profile.profileId).matches())
            getString(R.string.phone_number, args.profile.profileId)
        else
            args.profile.profileId
        // WA and TG keep the result from above. VK always uses vk_link with the raw id, which
        // drops any phone formatting. Any other network gets an empty info, so copying it posts an
        // empty string.
        when (args.profile.socialNetwork) {
            NetworkType.WA, NetworkType.TG -> {
                // the phone number or id is shown as it is
            }
            NetworkType.VK -> {
                info = getString(R.string.vk_link, args.profile.profileId)
            }
            else -> info = ""
        }

        viewBinding.titleText.text = name
        viewBinding.infoText.text = info

        viewBinding.copyText.setOnClickListener {
            // The event is posted before dismiss(); because the view model outlives this sheet, an
            // observer still receives it after the sheet closes.
            viewModel.events.setValue(
                CopyInfoAction(
                    info
                )
            )
            dismiss()
        }

        viewBinding.changeSoundText.setOnClickListener {
            viewModel.events.setValue(
                ShareProfileAction(
                    args.profile
                )
            )
            dismiss()
        }

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
