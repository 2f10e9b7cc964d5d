/*
 * Shows one-time help dialogs in portrait and records each one shown in a private
 * SharedPreferences file so it is not offered again. A showPrompts call walks its ID list in
 * order. IDs already marked are skipped at once. Each unseen ID is posted on the main looper after
 * the delay, and the next ID is handled only when that dialog is dismissed. In landscape no prompt
 * appears; an orientation error is shown instead, at most once per instance. The latest dialog is
 * held weakly so dismissAllPrompts can close it, and a static flag decides whether that dismissal
 * marks it as seen.
 */
package com.welrario.log.ui.prompts.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welrario.log.errorbuilder.ErrorBuilder;
import com.welrario.log.errorbuilder.apperror.config.ConfigurationError;
import com.welrario.log.ui.prompts.CustomPromptDialog;
import com.welrario.log.ui.prompts.PromptDialog;

import java.lang.ref.WeakReference;

import live.cupcake.android.utils.view.KeyboardUtils;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class PromptManager {

    /**
     * Preferences file holding one boolean per prompt ID, true once seen; clearPromptsHistory
     * wipes it.
     */
    private static final String PROMPTS_PREFERENCES = "PROMPTS_PREFERENCES_NEW";

    public static final String ADD_FIRST_PROFILE = "ADD_FIRST_PROFILE_PROMPT";
    public static final String DOWNLOAD_PAYMENT_MODULE = "DOWNLOAD_PAYMENT_MODULE";
    public static final String YOU_NEED_TO_WAIT = "YOU_NEED_TO_WAIT_PROMPT";
    public static final String ENTER_CORRECT_NUMBER = "ENTER_CORRECT_NUMBER";
    public static final String WHY_SUBSCRIPTION = "WHY_SUBSCRIPTION";
    public static final String HOW_TO_OFF_NOTIFICATIONS = "HOW_TO_OFF_NOTIFICATIONS";
    public static final String HOW_TO_REMOVE_PROFILE = "HOW_TO_REMOVE_PROFILE";
    public static final String HOW_TO_SEE_FULL_TIME = "HOW_TO_SEE_FULL_TIME";

    /**
     * Filled by PromptManager_ only when its context is an Activity; the showPrompts overloads
     * return early while it is null or finishing.
     */
    @RootContext
    Activity activity;

    /**
     * Dialog most recently shown by this manager, held weakly so this field alone does not keep a
     * closed dialog in memory; it is empty until the first show.
     */
    private WeakReference<Dialog> currentPrompt = new WeakReference<>(null);
    // Whether prompts closed by a dismiss are stored as seen
    private static boolean markPromptsOnDismiss = true;

    /**
     * Limits the landscape error from showPrompts to the first qualifying call on this instance;
     * showCustomPrompt never reads it.
     */
    private boolean isFirstEnter = true;

    /**
     * Uses a default delay of 300 ms, applied before the first unseen prompt and again before each
     * later one once the previous is dismissed.
     */
    public void showPrompts(String... args) {
        if (activity == null || activity.isFinishing()) return;
        showPrompts(300, args);
    }

    public void showPrompts(int showDelay, String... args) {
        if (activity == null || activity.isFinishing()) return;
        showPrompts(true, false, showDelay, args);
    }

    /**
     * Needs at least one ID, because the portrait path reads index 0 and so does the landscape
     * path when showErrorInLandscape is set; an empty array throws ArrayIndexOutOfBoundsException.
     */
    private void showPrompts(boolean showErrorInLandscape, boolean forceOrientation, int showDelay, String... promptsStringID) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showDialogWithOnDismissAction(forceOrientation, showDelay, 0, promptsStringID);
        } else {
            // The error appears only while the first ID is still unseen, so a list whose first
            // prompt was already shown stays silent when rotated.
            if (showErrorInLandscape && !ifPromptSeen(promptsStringID[0]) && isFirstEnter) {
                showScreenOrientationError();
                isFirstEnter = false;
            }
        }
    }

    /**
     * Unlike showPrompts, custom prompts are never recorded as seen, and the landscape error
     * repeats on every call.
     */
    public void showCustomPrompt(boolean showErrorInLandscape, boolean forceOrientation, int showDelay, String prompt, String description) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showCustomDialog(forceOrientation, showDelay, prompt, description);
        } else {
            if (showErrorInLandscape) {
                showScreenOrientationError();
            }
        }
    }

    private void showDialogWithOnDismissAction(boolean forceOrientation, int showDelay, int currentPrompt, String[] promptsStringID) {
        String promptStringID = promptsStringID[currentPrompt];
        // Orientation is read again here because this also runs from a dismiss listener, possibly
        // after a rotation.
        boolean showDialog = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) && !ifPromptSeen(promptStringID);
        // With forceOrientation the dialog is shown even in landscape or when already seen; the
        // public overloads pass false.
        if (showDialog || forceOrientation) {
            // Example: with IDs A and B where A is seen, index 0 takes the else branch and index 1
            // posts B after showDelay; on B's dismissal 1 + 1 < 2 is false, so the chain ends.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (activity == null || activity.isFinishing()) return;
                PromptDialog promptDialog = new PromptDialog(activity, promptStringID);
                // Closes any earlier prompt first and resets the shared flag to true, so that
                // prompt is marked seen by its own listener.
                dismissAllPrompts(true);
                // Qualified because, inside this lambda, the int parameter currentPrompt shadows
                // the field of the same name.
                PromptManager.this.currentPrompt = new WeakReference<>(promptDialog);
                promptDialog.setOnDismissListener(dialog -> {
                    if ((currentPrompt + 1) < promptsStringID.length) {
                        showDialogWithOnDismissAction(forceOrientation, showDelay, currentPrompt + 1, promptsStringID);
                    }
                    // The flag is read when the dialog is dismissed, so a dismissAllPrompts(false)
                    // just before leaves this ID unmarked and it is offered again later.
                    if(markPromptsOnDismiss){
                        markPromptAsSeen(promptStringID);
                    }
                    View focusedView = activity.getCurrentFocus();
                    if(promptStringID.equals("ENTER_CORRECT_NUMBER") && focusedView != null) KeyboardUtils.showKeyboard(focusedView);
                    // The reference is cleared only if it still points at this dialog, so a prompt
                    // stored after this one was dismissed is kept.
                    if(this.currentPrompt.get() == promptDialog) this.currentPrompt.clear();
                });
                promptDialog.show();
            }, showDelay);
        }
        else {
            // Seen IDs are skipped synchronously with no delay, recursing straight to the next
            // index.
            if ((currentPrompt + 1) < promptsStringID.length) {
                showDialogWithOnDismissAction(forceOrientation, showDelay, currentPrompt + 1, promptsStringID);
            }
        }
    }

    /**
     * No dismiss listener is set here, so the dialog stays in the weak reference until it is
     * replaced or collected.
     */
    private void showCustomDialog(boolean forceOrientation, int showDelay, String prompt, String description) {
        boolean showDialog = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        if (showDialog || forceOrientation) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (activity == null || activity.isFinishing()) return;
                final CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(activity);
                builder.setTitle(prompt);
                builder.setText(description);
                final CustomPromptDialog customPromptDialog = builder.build();
                dismissAllPrompts(true);
                this.currentPrompt = new WeakReference<>(customPromptDialog);
                customPromptDialog.show();
            }, showDelay);
        }
    }

    private void markPromptAsSeen(String promptStringID){
        // apply writes to disk asynchronously, but the in-memory value that ifPromptSeen reads
        // changes immediately.
        SharedPreferences.Editor preferences = activity.getSharedPreferences(PROMPTS_PREFERENCES, Context.MODE_PRIVATE).edit();
        preferences.putBoolean(promptStringID, true);
        preferences.apply();
    }

    public void showScreenOrientationError(){
        // isInMultiWindowMode exists only from API 24 (N), hence the version check; the two
        // ConfigurationError codes separate the multi-window case from all others.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            new ErrorBuilder(new ConfigurationError(2, activity)).setDisplayable(activity).build();
        } else {
            new ErrorBuilder(new ConfigurationError(1, activity)).setDisplayable(activity).build();
        }
    }

    public void dismissAllPrompts(boolean markPromptsAsSeen){
        // The flag is static, so this choice also governs dismissals of prompts held by other
        // instances until a later show resets it to true.
        markPromptsOnDismiss = markPromptsAsSeen;
        final Dialog dialog = currentPrompt.get();
        if(dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()){
            dialog.dismiss();
        }
    }

    private boolean ifPromptSeen(String promptStringID) {
        return activity.getSharedPreferences(PROMPTS_PREFERENCES, Context.MODE_PRIVATE).getBoolean(promptStringID, false);
    }

    @SuppressLint("ApplySharedPref")
    public void clearPromptsHistory() {
        // commit writes synchronously, so the cleared state is on disk before this method returns.
        activity.getSharedPreferences(PROMPTS_PREFERENCES, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
