/*
 * Shows a screen that asks for write access to external storage and runs the request through
 * RxPermissions. The allow button reads a private preference flag. On the first tap the system
 * dialog is shown directly and the flag is cleared. On later taps the rationale check decides
 * between asking again and opening the app's system settings page. After a grant, a loading
 * fragment is added and the host activity is told if it implements the listener. All subscriptions
 * go into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.welrario.log.authscreen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrario.log.R
import com.welrario.log.common.joinTo
import com.welrario.log.httprequests.urlmanager.NetwaUrlManager_
import com.welrario.log.ui.common.loadingpage.LoadingScreenManager
import com.welrario.log.ui.common.packagemanager.PackageInfoProvider

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

class PermissionRequestFragment : Fragment() {

    companion object {
        fun newInstance() = PermissionRequestFragment()
        private const val PREFS_NAME = "USERID_FILE_PERMISSION_PREFS"
        private const val IS_REQUESTED_FIRST_TIME = "IS_REQUESTED_FIRST_TIME"

        /**
         * Writing false sends every later tap through the rationale check instead of the
         * first-time path.
         */
        private fun Context.setFilePermissionRequested() {
            getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(IS_REQUESTED_FIRST_TIME, false)
                    .apply()
        }

        /**
         * When nothing has been stored yet the default is true, so a fresh install counts as the
         * first request.
         */
        private fun Context.isRequestedFirstTime() =
                getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .getBoolean(IS_REQUESTED_FIRST_TIME, true) //by default return true
    }

    interface FilePermissionGrantedListener {
        fun onPermissionGranted()
    }

    private var mContext: FragmentActivity? = null
    private val compositeDisposable = CompositeDisposable()
    /**
     * Created on first use, once the fragment is attached.
     */
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    lateinit var loadingScreenManager: LoadingScreenManager


    /**
     * Returns null when the host activity does not implement the interface, so the grant notice is
     * skipped.
     */
    private val filePermissionGrantedListener: FilePermissionGrantedListener?
        get() {
            if (activity is FilePermissionGrantedListener) {
                return activity as FilePermissionGrantedListener
            }
            return null
        }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must be a FragmentActivity; any other context makes this cast throw.
        this.mContext = context as FragmentActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment object, its disposables and its loading manager survive configuration
        // changes.
        retainInstance = true
        loadingScreenManager = LoadingScreenManager()
        loadingScreenManager.getFragmentContext(mContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_userid_permission, container, false)
        initViews(view)
        return view
    }

    private fun initViews(rootView: View) = with(rootView) {
        findViewById<Button>(R.id.allowBtn).setOnClickListener { activity?.let { requestFilePermission(it) } }
        findViewById<ImageButton>(R.id.techSupportBtn).setOnClickListener { openTechSupport(it.context) }
        return@with rootView
    }

    private fun requestFilePermission(activity: Activity) = when {
        // The Android rationale check returns false both before the first request and after "don't
        // ask again", so this flag tells the two cases apart.
        activity.isRequestedFirstTime() -> showRequestPermissionDialogFirstTime(activity)
        else -> showRequestPermissionDialogOrSettings(activity)
    }

    private fun showRequestPermissionDialogFirstTime(activity: Activity) = activity.apply {
        showRequestPermissionDialog(rxPermissions)
        // The flag is cleared as soon as the request starts, whatever the user answers.
        setFilePermissionRequested()
    }

    private fun showRequestPermissionDialogOrSettings(activity: Activity) {
        rxPermissions
                .shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .firstOrError()
                .subscribe({ canShowPermissionDialog -> chooseAllowedRequestType(canShowPermissionDialog) },
                        { throwable -> proccessError(throwable) })
                .joinTo(compositeDisposable)
    }

    /**
     * True means an earlier denial that can still be asked about again. False on a later tap means
     * the dialog would not appear, so the settings page opens instead.
     */
    private fun chooseAllowedRequestType(canShowPermissionDialog: Boolean) = when {
        canShowPermissionDialog -> showRequestPermissionDialog(rxPermissions)
        else -> showAppSettings()
    }

    private fun showRequestPermissionDialog(permissions: RxPermissions) {
        permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(
                        {
                            // This runs for both a grant and a denial, before the result is
                            // checked.
                            activity?.requestedOrientation = SCREEN_ORIENTATION_LOCKED
                            //if granted it is close event for this fragment
                            //else after that nothing happens, app is still work
                            if (it) {
                                // The current mContext is passed again because onAttach may have
                                // replaced it since onCreate.
                                loadingScreenManager.getFragmentContext(mContext)
                                loadingScreenManager.addLoadingFragment(R.id.loadingPlaceholder, R.id.rootConstraintLayout)
                                onPermissionGranted()
                            }
                        },
                        { throwable -> proccessError(throwable) }
                )
                .joinTo(compositeDisposable)
    }

    private fun showAppSettings() {
        Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" URI makes the settings screen open on this app's own details page.
            data = Uri.fromParts("package", PackageInfoProvider.getPackageName(), null)
            startActivity(this)
        }
    }

    private fun openTechSupport(context: Context) {
        // The URL comes from the URL manager for this context and is opened by whichever app
        // handles ACTION_VIEW.
        val techSupportUrl = NetwaUrlManager_.getInstance_(context).techSupportUrl
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(techSupportUrl)
        }
        startActivity(intent)
    }

    private fun onPermissionGranted() {
        filePermissionGrantedListener?.onPermissionGranted()
    }

    private fun proccessError(throwable: Throwable) {
        // Errors are only logged at debug level, and the user sees nothing.
        Timber.d(throwable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops any permission streams that are still pending, so their callbacks no longer
        // run after the fragment is gone.
        compositeDisposable.dispose()
    }
}
