/*
 * Shows a bottom sheet with a tracking profile's name and an info line, offering copy and delete
 * actions. Both the profile and its social network come from navigation arguments. Each button
 * dispatches an action through the shared view model's command dispatcher and then dismisses the
 * sheet, leaving the handling to whatever consumes that dispatcher.
 */
package com.brinevex.brinevex.trackingProfiles.ui.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinevex.brinevex.databinding.TrackingProfilesMoreBinding
import com.brinevex.brinevex.social.domain.model.SocialNetwork
import com.welrario.log.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TrackingProfilesMoreFragment : BottomSheetDialogFragment() {

    private lateinit var viewBinding: TrackingProfilesMoreBinding

    private val moreSharedViewModel by sharedViewModel<TrackingProfilesMoreSharedViewModel>()
    private val args by navArgs<TrackingProfilesMoreFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.tracking_profiles_more, container, false)


        val title = args.profile.name
        // WA and TG show the raw profile id, VK formats the id into the vk_link string, and any
        // other network gets an empty string.
        val info = when (args.profile.socialNetwork) {
            SocialNetwork.WA,
            SocialNetwork.TG -> args.profile.profileId

            SocialNetwork.VK -> getString(R.string.vk_link, args.profile.profileId)
            else -> ""
        }

        viewBinding.title.text = title
        viewBinding.info.text = info


        viewBinding.copyLink.setOnClickListener {
            // The copy action carries the same text shown in info, so for a network outside those
            // three the copied text is empty.
            moreSharedViewModel.commandDispatcher.dispatch(
                CopyLinkAction(info)
            )
            dismiss()
        }

        viewBinding.delete.setOnClickListener {
            // The whole profile is sent with the delete action, and the sheet closes right after
            // dispatching without waiting for any result.
            moreSharedViewModel.commandDispatcher.dispatch(
                DeleteProfileAction(
                    args.profile
                )
            )
            dismiss()
        }



        return viewBinding.root
    }

}
