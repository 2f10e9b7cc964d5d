/*
 * Drives the subscription screen. Subscription info is loaded into a LiveData, and an observer
 * fills the product list, restore button and status text from each new value. Product clicks can
 * pass a warning dialog, then open a web link, an installed app or its store listing. Restoring
 * purchases suspends on a Google sign-in, either reusing the last account or launching the sign-in
 * activity and resuming the stored continuation from onActivityResult. Any error on that path
 * reaches handleSubscriptionException through a coroutine exception handler, which hides loading
 * and shows the domain's message.
 */
package com.brinevex.brinevex.subscription.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.brinevex.brinevex.common.extensions.gone
import com.brinevex.brinevex.common.extensions.visible
import com.brinevex.brinevex.databinding.SubscriptionBinding
import com.brinevex.brinevex.databinding.SubscriptionDevBinding
import com.brinevex.brinevex.infrastructure.container.ContainerActivity
import com.brinevex.brinevex.infrastructure.prompt.PromptResult
import com.brinevex.brinevex.infrastructure.prompt.PromptSharedViewModel
import com.brinevex.brinevex.infrastructure.structure.ui.BaseViewModel
import com.brinevex.brinevex.infrastructure.util.NullableInt
import com.brinevex.brinevex.subscription.domain.boundary.SubscriptionDomain
import com.brinevex.brinevex.subscription.domain.model.Product
import com.brinevex.brinevex.subscription.domain.model.PurchaseType
import com.brinevex.brinevex.subscription.domain.model.PurchaseWarningConfig
import com.brinevex.brinevex.subscription.domain.model.SubscriptionInfo
import com.brinevex.brinevex.subscription.domain.model.SubscriptionStatus
import com.brinevex.brinevex.subscription.domain.model.exception.PurchaseServiceUnavailableException
import com.brinevex.brinevex.subscription.domain.model.exception.SignInCancelledException
import com.brinevex.brinevex.subscription.domain.model.exception.SignInFailedException
import com.brinevex.brinevex.subscription.ui.adapter.ProductAdapter
import com.brinevex.brinevex.subscription.ui.PurchaseServiceProvider
import com.welrario.log.R

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SubscriptionViewModel : BaseViewModel<SubscriptionBinding>(), ExceptionHandler, PurchaseServiceProvider {
    /**
     * Domain boundary that supplies info, status, restore and error mapping; Koin injects it
     * lazily, like the sign-in client below.
     */
    private val domain: SubscriptionDomain by inject()
    private val googleSignInClient: GoogleSignInClient by inject()
    /**
     * Shared with the activity through Koin's sharedViewModel, so the prompt screen can post its
     * result back here.
     */
    private val promptSharedViewModel: PromptSharedViewModel by sharedViewModel()
    private val args: SubscriptionViewModelArgs by navArgs()

    /**
     * Assigned in the info observer before adapter.setProducts runs there, so product rows only
     * exist once this is set; reading it earlier throws, as with any unset lateinit.
     */
    private lateinit var purchaseWarningConfig: PurchaseWarningConfig

    // Debug switch: makes the next Google sign-in attempt fail
    private var useAccountPicker = false
    /**
     * Continuation of the coroutine waiting in getGoogleSignInAccount, kept so that
     * onActivityResult and handleSignInResult can resume it later.
     */
    private var pendingSignInCallback: Continuation<GoogleSignInAccount>? = null

    /**
     * Holds the latest loaded info; it is observed to fill the screen and read directly by
     * onInfoClicked, which does nothing while it is still null.
     */
    private val subscriptionLiveData = MutableLiveData<SubscriptionInfo>()

    /**
     * Attached only to the restore coroutine, so an exception from sign-in or restorePurchases
     * ends in an error dialog instead of propagating.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        handleSubscriptionException(exception)
    }

    override val layoutId = R.layout.subscription

    override fun onBackClicked() {
        activity?.onBackPressed()
    }

    /**
     * Asks the domain to map the throwable to a title and message inside a coroutine, then hides
     * any loading overlay and shows them in a dialog.
     */
    private fun handleSubscriptionException(throwable: Throwable) {
        googleSignInClient.j()

        viewScope.launch {
            val errorMessage = domain.handleException(throwable)
            // Dialogs and the loading overlay have to be touched on the main thread.
            withContext(Dispatchers.Main) {
                (activity as? ContainerActivity)?.hideLoading()

                AlertDialog.Builder(requireContext())
                    .setTitle(errorMessage.title)
                    .setMessage(errorMessage.message)
                    .setPositiveButton(R.string.ok, ErrorDismissListener)
                    .show()
            }
        }
    }

    private fun handleProductClick(product: Product) {
        // Product types other than WEB and EXTERNAL_APP are ignored.
        when (product.type) {
            PurchaseType.WEB -> {
                // The product link is treated as a URL here, but as a package name in
                // purchaseWithExternalApp.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(product.link)))
            }
            PurchaseType.EXTERNAL_APP -> {
                purchaseWithExternalApp(product)
            }
            else -> {
            }
        }
    }

    private fun purchaseWithExternalApp(product: Product) {
        viewScope.launch {
            // Null when the context is gone or the package has no launch intent; domain.canLaunch
            // decides between starting it and falling back to the purchase alert.
            val intent = context?.packageManager?.getLaunchIntentForPackage(product.link)
            if (domain.canLaunch(intent)) {
                startActivity(intent)
            } else {
                withContext(Dispatchers.Main) {
                    showPurchaseAlert(product)
                }
            }
        }
    }

    /**
     * Tries the store app's market URI first; if no activity handles it, ActivityNotFoundException
     * sends the user to fallbackUrl instead.
     */
    private fun openStoreListing(packageId: String, fallbackUrl: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageId")))
        } catch(e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)))
        }
    }

    private fun showPurchaseAlert(product: Product) {
        // An empty product message leads to the generic download prompt screen; otherwise a plain
        // dialog shows the product's own title and message.
        if(product.message.isEmpty()) {
            val message = getString(R.string.subscription_download_external_app)
            val icon = NullableInt(R.drawable.prompt_download_external_app)
            val text = getString(R.string.subscription_prompt_button)
            val promptAction = SubscriptionViewModelDirections.actionToPrompt(message, icon = icon, confirmMessage = text)
            handleAction(promptAction)

            // On its first callback the observer removes every observer of the shared result for
            // this lifecycle owner, so it reacts to one prompt outcome only; only SUBMITTED opens
            // the store listing.
            promptSharedViewModel.result.observe(viewLifecycleOwner, Observer<PromptResult> {
                promptSharedViewModel.result.removeObservers(viewLifecycleOwner)
                if(it == PromptResult.SUBMITTED) {
                    openStoreListing(product.link, product.storeUrl)
                }
            })
        } else {
            // OK opens the store listing; cancel only dismisses the dialog.
            AlertDialog.Builder(requireContext())
                .setTitle(product.title)
                .setMessage(product.message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    openStoreListing(product.link, product.storeUrl)
                }
                .setNegativeButton(android.R.string.cancel, DismissListener)
                .show()
        }
    }

    private fun setupSubscriptions() {
        val adapter = ProductAdapter(this)
        viewBinding.products.adapter = adapter

        // Runs for every new info value: it stores the warning config, loads and shows the status,
        // refreshes the subscription, shows restore if allowed and replaces the product list.
        subscriptionLiveData.observe(viewLifecycleOwner, Observer<SubscriptionInfo> {
            purchaseWarningConfig = it.settings.purchaseWarning
            viewScope.launch {
                // The status lookup and the profile count both come from the same info's account.
                updateSubscriptionStatus(domain.getSubscriptionStatus(it.account.id), it.account.profiles)
            }

            fragmentScope.launch {
                domain.refreshSubscription(it.account.id)
            }

            // Restore is only ever made visible here and is never hidden again.
            if(it.isRestoreAvailable) {
                viewBinding.restore.visible()
            }

            adapter.setProducts(it.products)
        })
    }

    private fun showSubscriptionPrompt() {
        viewScope.launch {
            // The domain decides whether the prompt appears; if not, nothing is scheduled.
            if(!domain.shouldShowPrompt()) {
                return@launch
            }

            delay(1000)
            val title = getString(R.string.subscription_prompt_title)
            val message = getString(R.string.subscription_prompt_message)
            handleAction(SubscriptionViewModelDirections.actionToPrompt(title, message))
        }
    }

    private fun setupDialogs() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentScope.launch {
            // The fetch runs wrapped in withLoading and is published to the LiveData, whose
            // observer from onViewCreated still receives the value if it attaches after the load
            // finishes.
            val info = withLoading(200L) {
                domain.getSubscriptionInfo()
            }
            subscriptionLiveData.value = info
        }

        // Tied to this lifecycle: when opened from the start screen, back navigates to main,
        // otherwise it calls the nav controller's d().
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            when {
                args.openedFromStart -> {
                    handleAction(SubscriptionViewModelDirections.actionToMain())
                }
                else -> {
                    findNavController().d()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The delayed prompt check starts first, then the LiveData observer and product list are
        // wired up.
        showSubscriptionPrompt()
        setupSubscriptions()
        setupDialogs()
    }

    override fun onInfoClicked() {
        subscriptionLiveData.value?.let {
            handleAction(SubscriptionViewModelDirections.actionToPrompt(it.settings.about.title, it.settings.about.message))
        }
    }

    /**
     * Sign-in has to finish before the restore; both run under exceptionHandler, so a cancelled or
     * failed sign-in aborts the restore and shows an error dialog.
     */
    override fun onRestoreClicked() {
        viewScope.launch(exceptionHandler) {
            val account = getGoogleSignInAccount()
            restorePurchases(account)
        }
    }

    override fun onDevSettingsClicked() {
        // Inflated anew on each click; its checkboxes mirror the current debug flags.
        val dev: SubscriptionDevBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.subscription_dev, null, false)
        dev.googleAuth.isChecked = useAccountPicker
        dev.restore.isChecked = domain.debugRestore

        AlertDialog.Builder(requireActivity()).apply {
            setView(dev.root)
            // Both flags change only when OK is pressed; cancel leaves them as they were.
            setPositiveButton(R.string.ok) { _, _ ->
                useAccountPicker = dev.googleAuth.isChecked
                domain.debugRestore = dev.restore.isChecked
            }
            setNegativeButton(getString(android.R.string.cancel), DialogDismissListener)
        }.show()
    }

    override fun onProductClicked(product: Product) {
        // With the warning enabled, the product action runs only after the user confirms;
        // otherwise it runs at once.
        if(purchaseWarningConfig.isEnabled) {
            val alert = AlertDialog.Builder(requireContext())
            alert.setTitle(purchaseWarningConfig.title)
            alert.setMessage(purchaseWarningConfig.message)
            alert.setPositiveButton(purchaseWarningConfig.confirmButton) { _, _ ->
                handleProductClick(product)
            }
            alert.setNegativeButton(purchaseWarningConfig.cancelButton, WarningDismissListener)
            val dialog = alert.show()

            // getButton needs the dialog to be shown, so this comes after show(); a destructive
            // warning paints the confirm button in the delete color.
            if(purchaseWarningConfig.isDestructive) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.feed_list_delete))
            }
        } else {
            handleProductClick(product)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the sign-in request is handled; any result other than RESULT_OK counts as a
        // cancelled sign-in.
        if (requestCode == REQUEST_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                handleSignInResult(data)
            } else {
                pendingSignInCallback?.resumeWithException(SignInCancelledException(requireContext()))
            }
        }
        // Hides the loading overlay shown by requestGoogleSignIn for every returning result,
        // whatever its request code.
        viewScope.launch(Dispatchers.Main) {
            (activity as? ContainerActivity)?.hideLoading()
        }
    }

    private fun handleSignInResult(data: Intent?) {
        // A successful task resumes the waiting coroutine with the account; an ApiException with
        // SIGN_IN_CANCELLED becomes SignInCancelledException, and any other failure becomes
        // SignInFailedException.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        task.addOnCompleteListener {
            // Reads the result only on success; the pending continuation is cleared afterwards, so
            // the failure listener below finds nothing left to resume.
            val account = if (it.isSuccessful) it.result else null
            if (it.isSuccessful && account != null) {
                pendingSignInCallback?.resume(account)
            } else {
                val e = it.exception
                if (e is ApiException && e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    pendingSignInCallback?.resumeWithException(SignInCancelledException(requireContext()))
                } else {
                    pendingSignInCallback?.resumeWithException(SignInFailedException(requireContext()))
                }
            }
            pendingSignInCallback = null
        }
        task.addOnFailureListener {
            pendingSignInCallback?.resumeWithException(it)
        }
    }

    /**
     * The suspendCoroutine block is not a suspend context, so the sign-in request, itself a
     * suspend function, is started in a new coroutine that receives the continuation.
     */
    private suspend fun getGoogleSignInAccount(): GoogleSignInAccount = suspendCoroutine {
        // The debug switch only affects this one attempt: it is reset to false before the attempt
        // fails.
        if(useAccountPicker) {
            useAccountPicker = false
            it.resumeWithException(SignInFailedException(requireContext()))
        } else {
            val account = GoogleSignIn.getLastSignedInAccount(activity)
            // A cached account is reused only when present and not expired; otherwise the sign-in
            // flow runs.
            if (account == null || account.isExpired) {
                viewScope.launch {
                    requestGoogleSignIn(it)
                }
            } else {
                it.resume(account)
            }
        }
    }

    private suspend fun requestGoogleSignIn(callback: Continuation<GoogleSignInAccount>) {
        // With the purchase service available, the continuation is stored and the sign-in activity
        // launched; without it the caller fails at once with PurchaseServiceUnavailableException
        // and no activity starts.
        if (domain.isPurchaseServiceAvailable()) {
            // Stored before startActivityForResult, so the result path can find it.
            pendingSignInCallback = callback
            startActivityForResult(googleSignInClient.signInIntent, REQUEST_SIGN_IN)
            viewScope.launch(Dispatchers.Main) {
                (activity as? ContainerActivity)?.showLoading()
            }
        } else {
            callback.resumeWithException(PurchaseServiceUnavailableException(requireContext()))
        }
    }

    /**
     * Restores with the account, fetches the status for the returned purchase id, refreshes the UI
     * and reports the outcome, all inside withLoading; j() runs only if that block completes
     * without throwing.
     */
    private suspend fun restorePurchases(account: GoogleSignInAccount) {
        withLoading {
            val purchase = domain.restorePurchases(account)
            val status = domain.getSubscriptionStatus(purchase.id)
            updateSubscriptionStatus(status, purchase.profiles)
            // status.validUntil is passed as the packageId argument, which fills the restored
            // message.
            showSubscriptionAlert(status.validUntil, purchase.id)
        }
        googleSignInClient.j()
    }

    private suspend fun updateSubscriptionStatus(status: SubscriptionStatus, profiles: Int) {
        // View updates run on Main whatever dispatcher the caller uses.
        withContext(Dispatchers.Main) {
            viewBinding.subscriptionValidity.setTextColor(status.color)

            // Active shows the profile count and validity date; inactive hides the count and shows
            // the absence text, and the status color applies in both cases.
            if(status.isActive) {
                viewBinding.profilesAmount.visible()
                viewBinding.profilesAmount.text = getString(R.string.subscription_profiles, profiles)
                viewBinding.profilesAmount.setTextColor(status.color)
                viewBinding.subscriptionValidity.text = getString(R.string.subscription_until, status.validUntil)
            } else {
                viewBinding.profilesAmount.gone()
                viewBinding.subscriptionValidity.text = getString(R.string.subscription_absence)
            }
        }
    }

    private suspend fun showSubscriptionAlert(packageId: String, purchaseId: Long) {
        // For example, purchaseId 0L gives the purchase-error title with no message, while any
        // other id, say 42L, gives the restored title and a message built from packageId.
        val (title, message) = if(purchaseId == 0L) {
            getString(R.string.subscription_purchase_error) to null
        } else {
            getString(R.string.subscription_restored_title) to
                getString(R.string.subscription_restored_message, packageId)
        }

        withContext(Dispatchers.Main) {
            AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, AlertDismissListener)
                .show()
        }
    }

    companion object {
        // Request code of the Google sign-in activity
        private const val REQUEST_SIGN_IN = 101
    }
}
