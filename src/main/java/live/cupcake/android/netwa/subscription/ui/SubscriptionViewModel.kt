/*
 * Drives the subscription screen as a fragment. onCreate loads the subscription into a LiveData,
 * and the observer set up in onViewCreated turns it into a product list, status text and an
 * optional restore button. A product click may first pass through a warning dialog; it then either
 * opens a web link or launches an external app, falling back to a prompt and a store listing.
 * Restoring purchases suspends until a Google account is available: awaitGoogleAccount either
 * reuses a valid signed-in account or stores its continuation in pendingSignInContinuation and
 * starts sign-in with request code 101, which onActivityResult and handleSignInResult later
 * resume. Failures in the restore coroutine reach handleSubscriptionException through
 * CoroutineErrorHandler, which signs out and shows an error dialog.
 */
package live.cupcake.android.netwa.subscription.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.welrario.log.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import live.cupcake.android.netwa.core.base.BaseExceptionFragment
import live.cupcake.android.netwa.feedback.FeedbackResult
import live.cupcake.android.netwa.feedback.FeedbackViewModel
import live.cupcake.android.netwa.subscription.model.ProductType
import live.cupcake.android.netwa.subscription.model.PurchaseWarningConfig
import live.cupcake.android.netwa.subscription.model.Subscription
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct
import live.cupcake.android.netwa.subscription.model.SubscriptionStatus
import live.cupcake.android.netwa.subscription.adapter.SubscriptionAdapter
import live.cupcake.android.netwa.subscription.adapter.SubscriptionClickListener
import live.cupcake.android.netwa.core.infrastructure.container.ContainerActivity
import live.cupcake.android.netwa.core.subscription.domain.model.exception.GoogleAuthCanceledException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.GoogleAuthException
import live.cupcake.android.netwa.core.subscription.domain.model.exception.NoInternetAccessException
import live.cupcake.android.netwa.databinding.SubscriptionsBinding
import live.cupcake.android.netwa.databinding.TwoSwitchesBinding
import live.cupcake.android.netwa.purchase.repository.SubscriptionPort
import live.cupcake.android.utils.BuildInfo
import live.cupcake.android.utils.InternetChecker
import live.cupcake.android.utils.NullableInt
import live.cupcake.android.utils.extensions.hide
import live.cupcake.android.utils.extensions.show
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named

class SubscriptionViewModel : BaseExceptionFragment<SubscriptionsBinding>(),
    SubscriptionActions, SubscriptionClickListener {
    override val layoutId = R.layout.subscription

    private val repository: SubscriptionPort by inject()
    private val googleSignInClient: GoogleSignInClient by inject()
    private val checker: BuildInfo by inject()
    private val networkChecker: InternetChecker by inject()
    private val purchaseViewModel: FeedbackViewModel by sharedViewModel()
    private val navArgs: SubscriptionViewModelArgs by navArgs()

    /**
     * Injected under a named qualifier; showSubscriptionPrompt waits this long before navigating
     * to the prompt.
     */
    private val promptDelayMillis: Long by inject(named("DELAY_BEFORE_PROMPT"))

    /**
     * Holds the last loaded subscription. onCreate sets it, setupSubscriptions observes it, and
     * onRetryClicked reads it back, doing nothing while it is still empty.
     */
    private val subscriptionLiveData = MutableLiveData<Subscription>()
    /**
     * Takes this fragment as its target, so exceptions from coroutines launched with it, as in
     * onRestoreClicked, end in handleSubscriptionException.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler, this)

    /**
     * Assigned only by the subscription observer, so it must be set before onSubscriptionClick
     * reads it.
     */
    private lateinit var purchaseWarningConfig: PurchaseWarningConfig
    /**
     * Holds the continuation of an awaitGoogleAccount call that is waiting on the sign-in screen.
     * requestGoogleSignIn sets it, and handleSignInResult clears it after resuming.
     */
    private var pendingSignInContinuation: Continuation<GoogleSignInAccount>? = null

    // Debug switch: when set, the next Google sign-in attempt fails once
    private var googleAuthEnabled = false

    /**
     * Signs out of Google before anything else. It then maps the throwable to a title and message
     * through the repository, hides the loading indicator and shows both in a dialog whose OK
     * button only dismisses it.
     */
    internal fun handleSubscriptionException(throwable: Throwable) {
        googleSignInClient.signOut()
        lifecycleScope.launch {
            val error = repository.toSubscriptionError(throwable)

            withContext(coroutineContexts.job) {
                (activity as? ContainerActivity)?.hideLoading()

                val dialog = AlertDialog.Builder(requireContext()).apply {
                    setTitle(error.title)
                    setMessage(error.message)

                    setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                }.create()

                dialog.show()
            }
        }
    }

    /**
     * Resolves to an account in one of several ways. With the debug switch on, it fails with
     * GoogleAuthException. An unexpired last signed-in account resumes it at once. An expired or
     * absent account goes to requestGoogleSignIn, which either resumes it later from the sign-in
     * result or fails it with NoInternetAccessException when offline.
     */
    private suspend fun awaitGoogleAccount(): GoogleSignInAccount =
        suspendCoroutine { continuation ->
            if (googleAuthEnabled) {
                googleAuthEnabled = false

                continuation.resumeWithException(GoogleAuthException(requireContext()))
            } else {
                GoogleSignIn.getLastSignedInAccount(activity)?.let { account ->
                    if (account.isExpired) {
                        // requestGoogleSignIn is a suspend function, so it needs its own coroutine
                        // inside the non-suspending suspendCoroutine block.
                        lifecycleScope.launch {
                            requestGoogleSignIn(continuation)
                        }
                    } else {
                        continuation.resume(account)
                    }
                } ?: lifecycleScope.launch {
                    requestGoogleSignIn(continuation)
                }
            }
        }

    /**
     * Turns the sign-in result intent into a Task. Success resumes the waiting continuation with
     * the account. A SIGN_IN_CANCELLED ApiException resumes it with GoogleAuthCanceledException,
     * and any other failure with GoogleAuthException.
     */
    private fun handleSignInResult(result: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(result).apply {
            addOnCompleteListener {
                // A successful task with a null result takes the failure branch below.
                val account = if (it.isSuccessful) it.result else null

                if (it.isSuccessful && account != null) {
                    pendingSignInContinuation?.resume(account)
                } else {
                    val exception = it.exception

                    if (exception is ApiException && exception.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        pendingSignInContinuation?.resumeWithException(
                            GoogleAuthCanceledException(
                                requireContext()
                            )
                        )
                    } else {
                        pendingSignInContinuation?.resumeWithException(GoogleAuthException(requireContext()))
                    }
                }
                // Clearing after the resume means a later callback finds null, since resuming the
                // same continuation twice throws IllegalStateException.
                pendingSignInContinuation = null
            }

            // This listener and the complete listener both fire on failure; the complete listener
            // has cleared the continuation by then, so it is resumed only once.
            addOnFailureListener {
                pendingSignInContinuation?.resumeWithException(it)
            }
        }
    }

    /**
     * Asks the package manager for a launch intent for the package named by the product id. If the
     * repository finds an activity for it, that app is started; otherwise showProductDialog offers
     * the store.
     */
    private fun launchExternalPurchase(product: SubscriptionProduct) {
        lifecycleScope.launch {
            // This is null when the package is not installed or the fragment has no context, and
            // hasActivityFor receives it as is.
            val launchIntent: Intent? =
                context?.packageManager?.getLaunchIntentForPackage(product.id)

            if (repository.hasActivityFor(launchIntent)) {
                startActivity(launchIntent)
            } else {
                withContext(coroutineContexts.job) {
                    showProductDialog(product)
                }
            }
        }
    }

    /**
     * Tries the market: URI first. If no activity handles it, the ActivityNotFoundException sends
     * the user to the given web URL instead.
     */
    private fun openStoreListing(appId: String, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, "market://details?id=$appId".toUri())

            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())

            startActivity(intent)
        }
    }

    private fun showDevButtonIfEnabled() {
        // Only debug builds, as reported by BuildInfo, show the dev button; otherwise the button
        // keeps the visibility the layout gives it.
        if (checker.isDebug) {
            with(viewBinding.dev) {
                show()
            }
        }
    }

    /**
     * Attaches the adapter once. Each new subscription then stores its warning config, refreshes
     * the status text, requests subscription info, reveals the restore button when flagged and
     * submits the product list.
     */
    private fun setupSubscriptions() {
        val adapter = SubscriptionAdapter(this).apply { setHasStableIds(true) }

        viewBinding.products.adapter = adapter

        subscriptionLiveData.observe(viewLifecycleOwner) {
            purchaseWarningConfig = it.information.purchaseWarningConfig

            lifecycleScope.launch {
                // Status is derived from the license expiry time and drawn together with the
                // license's profile count.
                val status = repository.getSubscriptionStatus(it.license.expiresAt)

                updateSubscriptionStatus(status, it.license.profilesAmount)
            }

            // The returned value is not read here.
            scope.launch(coroutineContexts.job) { repository.getSubscriptionInfo(it.license.expiresAt) }

            // This observer only ever shows the restore button; it never hides it again.
            if (it.shouldShowRestore) {
                with(viewBinding.restore) {
                    show()
                }
            }

            adapter.submitList(it.products)
        }
    }

    /**
     * With an empty prompt message, it navigates to the shared prompt screen, waits for a
     * FeedbackViewModel event and returns early. Otherwise it shows an AlertDialog built from the
     * product's prompt title and message. Both paths can end in openStoreListing.
     */
    private fun showProductDialog(product: SubscriptionProduct) {
        val (title, message) = if (product.promptMessage.isEmpty()) {
            val message = getString(R.string.subscription_download_external_app)
            val image = NullableInt(R.drawable.prompt_download_external_app)
            val buttonText = getString(R.string.subscription_prompt_button)

            val action =
                SubscriptionDirections.showPrompt(message, button = buttonText, image = image)

            navigate(action)

            // The observer removes itself on the first event, so one prompt opens the store at
            // most once, and only when the result is SUBMITTED.
            purchaseViewModel.events.observe(viewLifecycleOwner) {
                purchaseViewModel.events.removeObservers(viewLifecycleOwner)

                if (it == FeedbackResult.SUBMITTED) {
                    openStoreListing(product.id, product.url)
                }
            }

            // Returning from inside the if expression skips the AlertDialog below; only the else
            // branch yields the title and message pair.
            return
        } else {
            product.promptTitle to product.promptMessage
        }

        val dialog = AlertDialog.Builder(requireContext()).apply {
            setTitle(title)
            setMessage(message)

            setPositiveButton(R.string.ok) { _, _ ->
                openStoreListing(product.id, product.url)
            }

            setNegativeButton(android.R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }
        }.create()

        dialog.show()
    }

    private fun showSubscriptionPrompt() {
        lifecycleScope.launch {
            // The repository both reads and records the flag here, so the prompt appears only when
            // it returns true, and only after promptDelayMillis.
            val shouldShowPrompt = repository.getAndMarkPromptShown()
            if (shouldShowPrompt) {
                delay(promptDelayMillis)

                val message = getString(R.string.subscription_prompt_title)
                val buttonText = getString(R.string.subscription_prompt_message)

                val action =
                    SubscriptionDirections.showPrompt(message = buttonText, title = message)

                navigate(action)
            }
        }
    }

    private fun handleProductClick(product: SubscriptionProduct) {
        // The product id is used as a package name for EXTERNAL_APP products and as a URI for WEB
        // products.
        when (product.type) {
            ProductType.EXTERNAL_APP -> launchExternalPurchase(product)
            ProductType.WEB -> {
                val intent = Intent(Intent.ACTION_VIEW, product.id.toUri())

                startActivity(intent)
            }
        }
    }

    @Suppress("DeferredResultUnused")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 101 is the request code used for the Google sign-in screen
        if (requestCode == 101) {
            // RESULT_OK passes the data on to handleSignInResult. Any other result code resumes
            // the pending restore with GoogleAuthCanceledException.
            if (resultCode == Activity.RESULT_OK) {
                handleSignInResult(data)
            } else {
                pendingSignInContinuation?.resumeWithException(
                    GoogleAuthCanceledException(
                        requireContext()
                    )
                )
            }
        }

        // Runs for every request code, hiding the loading indicator that requestGoogleSignIn
        // showed.
        lifecycleScope.launch(coroutineContexts.job) {
            (activity as? ContainerActivity)?.hideLoading()
        }
    }

    override fun onSubscriptionClick(product: SubscriptionProduct) {
        // When the warning is enabled, the product action waits for the dialog's next button, and
        // cancel only dismisses. Otherwise the click goes straight to handleProductClick.
        if (purchaseWarningConfig.isEnabled) {
            val dialog = AlertDialog.Builder(requireContext()).apply {
                setTitle(purchaseWarningConfig.title)
                setMessage(purchaseWarningConfig.message)

                setPositiveButton(purchaseWarningConfig.nextButton) { _, _ ->
                    handleProductClick(product)
                }

                setNegativeButton(purchaseWarningConfig.cancelButton) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()

            dialog.show()

            // AlertDialog buttons exist only after show(), so the red color is applied after the
            // dialog is shown.
            if (purchaseWarningConfig.isNextButtonRed) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.thunderbird))
            }
        } else {
            handleProductClick(product)
        }
    }

    /**
     * The prompt check, the list observer and the dev button are set up each time a view is
     * created; the observer is bound to viewLifecycleOwner.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showSubscriptionPrompt()
        setupSubscriptions()
        showDevButtonIfEnabled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading runs once per fragment instance rather than once per view. The result lands in
        // subscriptionLiveData, which each new view's observer picks up when attached.
        scope.launch(coroutineContexts.job) {
            val subscription = executeWithProgress(200L) {
                repository.getSubscription()
            }

            subscriptionLiveData.value = subscription
        }

        // Tied to this fragment's lifecycle. Opened from a push, back goes to the tracking
        // profiles screen; otherwise it pops the back stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (navArgs.isFromPush) navigate(
                SubscriptionDirections.toTrackingProfiles()
            )
            else findNavController().popBackStack()
        }
    }

    override fun onCloseClicked() {
        // Goes through the activity's back handling, so the callback registered in onCreate
        // decides where to go.
        activity?.onBackPressed()
    }

    override fun onRetryClicked() {
        // Shows the helper title and message of the loaded subscription; does nothing before one
        // has loaded.
        subscriptionLiveData.value?.let {
            val action = SubscriptionDirections.showPrompt(
                title = it.information.helper.title,
                message = it.information.helper.message
            )

            navigate(action)
        }
    }

    override fun onPurchaseClicked() {
        // The two switches are prefilled from googleAuthEnabled and repository.isDebugMode(), and
        // their values are stored only when OK is pressed.
        val dialogBinding =
            DataBindingUtil.inflate<TwoSwitchesBinding>(
                LayoutInflater.from(context),
                R.layout.subscription_dev,
                null,
                false
            )

        dialogBinding.googleAuth.isChecked = googleAuthEnabled
        dialogBinding.restore.isChecked = repository.isDebugMode()

        AlertDialog.Builder(requireActivity()).apply {
            setView(dialogBinding.root)

            setPositiveButton(R.string.ok) { _, _ ->
                googleAuthEnabled = dialogBinding.googleAuth.isChecked
                repository.setDebugMode(dialogBinding.restore.isChecked)
            }

            setNegativeButton(getString(android.R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    @Suppress("DeferredResultUnused")
    private suspend fun requestGoogleSignIn(continuation: Continuation<GoogleSignInAccount>) {
        // Offline, the continuation fails at once with NoInternetAccessException. Online, it is
        // stored for the result callbacks before the sign-in activity starts with request code
        // 101, then the loading indicator is shown.
        if (networkChecker.isInternetAvailable()) {
            pendingSignInContinuation = continuation

            startActivityForResult(googleSignInClient.signInIntent, 101)

            lifecycleScope.launch(coroutineContexts.job) {
                (activity as? ContainerActivity)?.showLoading()
            }
        } else {
            continuation.resumeWithException(NoInternetAccessException(requireContext()))
        }
    }

    override fun onRestoreClicked() {
        // exceptionHandler catches failures from both sign-in and restore, including auth
        // exceptions resumed into awaitGoogleAccount, and passes them to
        // handleSubscriptionException.
        lifecycleScope.launch(exceptionHandler) {
            val account = awaitGoogleAccount()
            restorePurchases(account)
        }
    }

    private suspend fun restorePurchases(account: GoogleSignInAccount) {
        // Restores with the account, recomputes the status, updates the view and shows the result
        // alert, all inside executeWithProgress.
        executeWithProgress {
            val license = repository.restorePurchases(account)
            val status = repository.getSubscriptionStatus(license.expiresAt)

            updateSubscriptionStatus(status, license.profilesAmount)
            showSubscriptionAlert(status.expirationDate, license.expiresAt)
        }

        // Reached only if the block above does not throw; on an exception,
        // handleSubscriptionException does the sign-out instead.
        googleSignInClient.signOut()
    }

    private suspend fun showSubscriptionAlert(date: String, expiresAtMills: Long) {
        // An expiry of 0L counts as a failed restore, giving the purchase error title with a null
        // message. Any other value gives the restored title and a message formatted with the date.
        val (title, message) = if (expiresAtMills == 0L) {
            getString(R.string.subscription_purchase_error) to null
        } else {
            getString(R.string.subscription_restored_title) to
                    getString(R.string.subscription_restored_message, date)
        }

        withContext(coroutineContexts.job) {
            val dialog = AlertDialog.Builder(requireContext()).apply {
                setTitle(title)
                setMessage(message)

                setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                }
            }.create()

            dialog.show()
        }
    }

    private suspend fun updateSubscriptionStatus(
        status: SubscriptionStatus,
        amountOfProfiles: Int
    ) {
        // The validity text always takes the status color. An activated status also shows the
        // profile count in that color and the until date; otherwise the count is hidden and the
        // absence text is shown.
        withContext(coroutineContexts.job) {
            with(viewBinding) {
                subscriptionValidity.setTextColor(status.color)

                if (status.wasActivated) {
                    profilesAmount.show()
                    profilesAmount.text = getString(R.string.subscription_profiles, amountOfProfiles)
                    profilesAmount.setTextColor(status.color)

                    subscriptionValidity.text =
                        getString(R.string.subscription_until, status.expirationDate)
                } else {
                    profilesAmount.hide()
                    subscriptionValidity.text = getString(R.string.subscription_absence)
                }
            }
        }
    }
}
