/*
 * A fragment that lists the tracked profiles. onViewCreated wires the adapter, drag reordering and
 * LiveData observers, then collects the service's profile flow into the list, so any update the
 * service makes shows up on its own. User actions launch service calls on scope, and dialogs,
 * prompts and navigation switch to coroutineContexts.job first. Prompts are chained through
 * showPromptOnce, which waits, checks the destination and a suspend predicate, and then listens
 * once on the feedback events. Outdated packages are kept in packagesToDelete, so
 * onRequestPermissionsResult can start the uninstall intents after the permission is granted.
 */
package live.cupcake.android.netwa.trackingProfiles.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import com.daimajia.swipe.SwipeLayout
import com.welrario.log.R
import common.android.ui.recycler.base.DragListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.databinding.ProfilesFragmentBinding
import live.cupcake.android.netwa.trackingProfiles.contract.TrackingProfilesService
import live.cupcake.android.netwa.trackingProfiles.domain.model.PackagesToDelete
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile
import live.cupcake.android.netwa.trackingProfiles.ui.more.CopyInfoAction
import live.cupcake.android.netwa.trackingProfiles.ui.more.ShareProfileAction
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileDragCallback
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfilesAdapter
import live.cupcake.android.netwa.translucent.module.SettingsModule
import live.cupcake.android.netwa.translucent.ui.TranslucentFragment
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.CoroutineContexts
import live.cupcake.android.utils.extensions.copyToClipboard
import org.koin.core.qualifier.named

/**
 * The home screen: the tracked profiles, kept in step with the server, with their row actions,
 * the add-profile flow, the outdated-packages dialog and the one-time prompts.
 */
class TrackingProfilesViewModel : BaseExceptionFragment<ProfilesFragmentBinding>(), TrackingProfilesActions,
    DragListener {

    override val layoutId: Int = R.layout.tracking_profiles

    private val service: TrackingProfilesService by lazy(RepositoryProvider(this, null, null))
    /**
     * Passed to delay in showPromptOnce, so it is in milliseconds; it is resolved by its qualifier
     * on first use.
     */
    private val delayBeforePrompt: Long by lazy(LongProvider(this, named("DELAY_BEFORE_PROMPT"), null))
    private val buildInfo: BuildInfo by lazy(UtilsProvider(this, null, null))
    private val moreViewModel by lazy(MoreViewModelProvider(this, null, ViewModelStoreOwnerProvider(this), null))
    private val ringtoneSelectionViewModel by lazy(
        ChangeRingtoneViewModelProvider(this, null, ViewModelStoreOwnerProviderB(this), null)
    )
    /**
     * Its events carry prompt results; showPromptOnce subscribes to them just before it navigates
     * to a prompt.
     */
    private val feedbackViewModel by lazy(SettingsViewModelProvider(this, null, ViewModelStoreOwnerProviderC(this), null))

    /**
     * Set around each updateTrackingProfiles call with postValue, so it can be written from any
     * thread.
     */
    override val isLoading = MutableLiveData(false)
    override val packagesVisible = MutableLiveData(false)

    /**
     * Lives as long as the fragment, so the round count carries over between dialogs.
     */
    val uninstallHelper = UninstallHelper()

    /**
     * Before API 28 uninstall requests need no permission.
     */
    val hasRequiredPermissions: Boolean
        get() = buildInfo.sdkVersion < 28 || requiredPermissions.all {
            // Every required permission must be granted. requireContext throws when the fragment
            // is detached, so read this only while attached.
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Assigned in onViewCreated; onItemMoved and onDragFinished read it, so they must run only
     * after the view exists.
     */
    private lateinit var adapter: TrackingProfilesAdapter

    /**
     * The packages the last dialog offered, uninstalled once the permission asked for is granted.
     */
    private var packagesToDelete: PackagesToDelete? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TrackingProfilesAdapter(ProfileAdapterListenerImpl(this, mutableMapOf()))
        viewBinding.profiles.adapter = adapter
        // Gets this fragment, the DragListener whose onItemMoved and onDragFinished do the
        // reordering.
        ItemTouchHelper(TrackingProfileDragCallback(this)).attachToRecyclerView(viewBinding.profiles)
        // Collected on the view's lifecycle scope, so collection stops when the view is destroyed
        // and starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            service.observeTrackingProfiles().collect { adapter.submitList(it) }
        }
        // Copy puts the info on the clipboard with a toast; share opens a chooser with the profile
        // id as plain text. Other action types are ignored.
        moreViewModel.events.observe(viewLifecycleOwner) { action ->
            when (action) {
                is CopyInfoAction ->
                    requireContext().copyToClipboard(
                        action.info, getString(R.string.settings_copied), coroutineContexts.defaultDispatcher
                    )
                is ShareProfileAction -> startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, action.profile.profileId), null
                    )
                )
            }
        }
        // Destructures the profile and ringtone pair and saves it on scope; no view is touched, so
        // no context switch is needed.
        ringtoneSelectionViewModel.selection.observe(viewLifecycleOwner) { (profile, ringtone) ->
            scope.launch { service.updateSelectedRingtone(profile, ringtone) }
        }
        // Runs at every view creation, so the packages dialog or the first prompt can follow.
        refreshProfiles()
    }

    override fun onAddProfileClicked() {
        // Shows the add-profile flow as a child in this fragment's container and adds it to the
        // back stack, so Back closes it.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.btt_nav_enter, R.anim.btt_nav_exit, R.anim.btt_nav_enter, R.anim.btt_nav_exit)
            .replace(R.id.container, TranslucentFragment.newInstance(SettingsModule), null)
            .addToBackStack(null)
            .commit()
    }

    /**
     * The binding wires the pull to refresh here: the profiles are loaded again, then the
     * outdated packages are offered for deletion, or else the how-to-start prompt shows.
     */
    override fun refreshProfiles() {
        scope.launch {
            updateTrackingProfiles()
            // Asked only after the profile update has finished, because both calls run in order in
            // this coroutine.
            val packages = service.getPackagesToDelete()
            withContext(coroutineContexts.job) {
                if (packages.packages.isEmpty()) {
                    showHowToStartPrompt()
                } else {
                    // Stored before the dialog shows, so a permission result that arrives later
                    // still finds the packages.
                    packagesToDelete = packages
                    DeletePackagesDialogCoroutine(this@TrackingProfilesViewModel, packages).show()
                }
            }
        }
    }

    /**
     * The binding wires the toolbar's start button here; it opens the settings.
     */
    override fun onSettingsClicked() {
        navigate(TrackingProfilesFragmentDirections.toSettings())
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        adapter.moveItem(fromPosition, toPosition)
    }

    override fun onDragFinished() {
        // Takes a copy of the order as it is now, so later moves do not change what gets saved.
        val profiles = adapter.items.toList()
        scope.launch { service.saveTrackingProfiles(profiles) }
    }

    fun requestCloseSwipeLayout() {
        val profiles = viewBinding.profiles
        // Closes any row left swiped open; the safe cast skips children that are not SwipeLayouts.
        for (i in 0 until profiles.childCount) {
            (profiles.getChildAt(i) as? SwipeLayout)?.close()
        }
    }

    /**
     * A toggle cancelled by a newer one is no error to show.
     */
    fun handleException2(e: Throwable) {
        if (e !is CancellationException) {
            handleException(e)
        }
    }

    fun uninstallPackages(packagesToDelete: PackagesToDelete) {
        // Counted before the intents start, so a comparison of currentCount with maxCount already
        // includes this round.
        uninstallHelper.countRound()
        // distinct keeps one uninstall screen per package: [a, b, a] starts two intents.
        packagesToDelete.packages.distinct().forEach {
            startActivity(Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:$it")))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Acts only on request code 101, and only once every required permission is granted;
        // otherwise packagesToDelete stays for a later round.
        if (requestCode == 101 && hasRequiredPermissions) {
            packagesToDelete?.let { uninstallPackages(it) }
        }
    }

    fun showHowToStartPrompt() {
        // Wrapped in a lambda, so the predicate runs only after the delay and the destination
        // check.
        showPromptOnce({ StartPromptFunction(service)() }, R.string.tracking_profiles_how_to_start_prompt_title)
    }

    /**
     * Called when the add-profile flow ends: the list is loaded again, and the prompts for a first
     * added profile follow one another, each shown once.
     */
    fun showWaitPromptAndRefresh() {
        // The refresh runs alongside the prompt chain; the prompts do not wait for it.
        scope.launch { updateTrackingProfiles() }
        // Each following prompt is passed as then, so it is scheduled only after the previous
        // prompt reports a result, and each one waits its own delay.
        showPromptOnce(ShouldShowWaitPromptRef(service), R.string.tracking_profiles_wait_prompt_title) {
            showPromptOnce(
                { DisablePushNotificationsPromptFunction(service)() },
                R.string.tracking_profiles_how_to_disable_push_notifications_prompt_title
            ) {
                showPromptOnce(
                    { RemoveProfilePromptFunction(service)() },
                    R.string.tracking_profiles_how_to_remove_profile_prompt_title
                )
            }
        }
    }

    private suspend fun updateTrackingProfiles() {
        // finally resets the flag even when the update fails or is cancelled.
        isLoading.postValue(true)
        try {
            service.updateTrackingProfiles()
        } finally {
            isLoading.postValue(false)
        }
    }

    private fun showRingtoneFragment(profile: TrackingProfile) {
        // A one-off LiveData observed with the view's lifecycle: RingtonesObserver gets the list
        // when the service returns, and nothing is delivered if the view dies first.
        val ringtones = MutableLiveData<List<Ringtone>>()
        ringtones.observe(viewLifecycleOwner, RingtonesObserver(this, profile))
        scope.launch { ringtones.postValue(service.getRingtones()) }
    }

    private fun deleteTrackingProfile(profile: TrackingProfile) {
        scope.launch { service.delete(profile) }
    }

    /**
     * Shows the prompt after [delayBeforePrompt] when [shouldShow] says so and this screen is still
     * the one shown, and runs [then] once the prompt reports its result.
     */
    private fun showPromptOnce(shouldShow: suspend () -> Boolean, @StringRes title: Int, then: () -> Unit = {}) {
        scope.launch {
            // Checks after the delay, so the check reflects where the user is by then.
            delay(delayBeforePrompt)
            withContext(coroutineContexts.job) {
                // The || short-circuits, so the predicate is never called once the user has left
                // this screen.
                if (findNavController().currentDestination?.id != R.id.tracking_profiles || !shouldShow()) {
                    return@withContext
                }
                with(feedbackViewModel.events) {
                    // A result that another prompt left unread is taken first, so only this
                    // prompt's own result runs then.
                    observe(viewLifecycleOwner) {}
                    removeObservers(viewLifecycleOwner)
                    observe(viewLifecycleOwner) {
                        // Removes itself at the first result, so then runs only once for this
                        // prompt.
                        removeObservers(viewLifecycleOwner)
                        then()
                    }
                }
                // Navigates only after the observer is in place, so no result can arrive before
                // something listens.
                navigate(TrackingProfilesFragmentDirections.showPrompt(getString(title)))
            }
        }
    }

    /**
     * Counts the uninstall rounds; from [maxCount] rounds on, a missing permission is asked for
     * before the next round.
     */
    class UninstallHelper {
        /**
         * Starts at 0 for each fragment instance.
         */
        private var count = 0

        fun currentCount() = count

        fun maxCount() = 1

        fun countRound() {
            count++
        }
    }

    companion object {
        val requiredPermissions = arrayOf(Manifest.permission.REQUEST_DELETE_PACKAGES)

        /**
         * Navigation runs on the main thread, whichever thread asks for it.
         */
        fun navigateOf(viewModel: TrackingProfilesViewModel, directions: NavDirections) {
            // Returns at once; the navigation happens when the launched coroutine runs.
            viewModel.scope.launch(viewModel.coroutineContexts.job) { viewModel.navigate(directions) }
        }

        /**
         * These accessors let collaborating classes reach private members such as service,
         * showRingtoneFragment and deleteTrackingProfile.
         */
        fun showRingtoneFragmentOf(viewModel: TrackingProfilesViewModel, profile: TrackingProfile) =
            viewModel.showRingtoneFragment(profile)

        fun deleteTrackingProfile(viewModel: TrackingProfilesViewModel, profile: TrackingProfile) =
            viewModel.deleteTrackingProfile(profile)

        fun coroutineScopeOf(viewModel: TrackingProfilesViewModel): CoroutineScope = viewModel.scope

        fun profilesRepositoryOf(viewModel: TrackingProfilesViewModel): TrackingProfilesService = viewModel.service

        fun dispatchersOf(viewModel: TrackingProfilesViewModel): CoroutineContexts = viewModel.coroutineContexts
    }
}
