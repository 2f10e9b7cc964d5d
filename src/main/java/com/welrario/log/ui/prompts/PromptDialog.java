/*
 * Shows one of a fixed set of built-in prompts chosen by an id string. When the dialog starts,
 * getPromptInfo maps the id to image, title and text resource ids, and configureAppearance applies
 * them. An id with no matching case is accepted by the constructor but throws
 * IllegalArgumentException in onStart. An optional OnOkBtnClickListener, if set before the dialog
 * starts, is given the OK button instead of the default dismiss handler. Only the download-module
 * prompt closes when the user touches outside it.
 */
package com.welrario.log.ui.prompts;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welrario.log.R;

public class PromptDialog extends Dialog {

    /**
     * Must match a case in getPromptInfo; it is checked only when the dialog starts.
     */
    private String promptId;
    private OnOkBtnClickListener listener;

    /**
     * promptId must not be null, because equals is called on it directly.
     */
    public PromptDialog(Context context, String promptId) {
        super(context, R.style.promptDialog);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_prompt);
        // Only this prompt closes when the user touches outside; all other ids need the button or
        // back key.
        if (promptId.equals("DOWNLOAD_PAYMENT_MODULE")) {
            this.setCanceledOnTouchOutside(true);
        } else {
            this.setCanceledOnTouchOutside(false);
        }
        setTransparentBackground();
        this.promptId = promptId;
    }

    private void setTransparentBackground() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        configureAppearance();
    }

    public interface OnOkBtnClickListener {
        void onOkBtnClick(View view);
    }

    /**
     * Takes effect only if called before the dialog starts, because configureAppearance reads the
     * listener in onStart.
     */
    public void setOnOkBtnClickListener(OnOkBtnClickListener listener) {
        this.listener = listener;
    }

    private void configureAppearance() {
        ImageView promptImage = this.findViewById(R.id.promptImage);
        TextView promptTitle = this.findViewById(R.id.promptTitle);
        TextView promptText = this.findViewById(R.id.promptText);
        TextView promptBtn = this.findViewById(R.id.promptOkBtn);
        // Three entries: image, title and text resource ids. A zero image or text id means that
        // part is hidden.
        int[] promptInfo = this.getPromptInfo();
        int promptImageId = promptInfo[0];
        int promptTitleId = promptInfo[1];
        int promptTextId = promptInfo[2];
        // getDimension returns pixels as a float; the cast truncates any fraction.
        int promptImageSize = (int) this.getContext().getResources().getDimension(R.dimen.dialog_prompt_small_image_size);

        if (promptImageId == 0) {
            promptImage.setVisibility(View.GONE);
        } else {
            promptImage.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.prompt_background_shape_square));
            // Disk and memory caching are both turned off, so the resource is decoded again on
            // every start.
            Glide
                    .with(this.getContext())
                    .load(promptImageId)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .into(promptImage);
        }
        // Only the hourglass image, used by YOU_NEED_TO_WAIT_PROMPT, is forced to a square of the
        // small image size. Every other image keeps the size from the layout.
        if (promptImageId == R.mipmap.prompt_hourglass){
            ViewGroup.LayoutParams params = promptImage.getLayoutParams();
            params.width = promptImageSize;
            params.height = promptImageSize;
            promptImage.setLayoutParams(params);
        }
        // Every case sets a nonzero title id, so setText always receives a real string resource.
        promptTitle.setText(promptTitleId);
        if (promptTextId != 0) {
            promptText.setText(promptTextId);
        } else {
            promptText.setVisibility(View.GONE);
        }
        // The listener is called right away with the button, not when the button is clicked. With
        // a listener set, no dismiss handler is installed, so the button closes the dialog only if
        // the listener arranges it.
        if (listener != null) {
            listener.onOkBtnClick(promptBtn);
        } else {
            promptBtn.setOnClickListener(cl -> this.dismiss());
        }
        promptText.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Returns image, title and text ids for the current promptId. The default case throws, so
     * every id reaching the return has all three values set.
     */
    private int[] getPromptInfo() {
        int imageId;
        int titleId;
        int textId;
        switch (this.promptId) {
            case "YOU_NEED_TO_WAIT_PROMPT":
                imageId = R.mipmap.prompt_hourglass;
                titleId = R.string.you_need_to_wait_prompt_title;
                textId = R.string.you_need_to_wait_prompt_text;
                break;
            case "ADD_FIRST_PROFILE_PROMPT":
                imageId = R.mipmap.how_to_start_prompt;
                titleId = R.string.add_first_profile_prompt_title;
                textId = 0;
                break;
            case "HOW_TO_REMOVE_PROFILE":
                imageId = R.mipmap.how_to_remove_profile_prompt;
                titleId = R.string.how_to_remove_profile_prompt_title;
                textId = 0;
                break;
            case "HOW_TO_SEE_FULL_TIME":
                imageId = R.mipmap.how_to_see_full_time_prompt;
                titleId = R.string.how_to_see_full_time_prompt_title;
                textId = 0;
                break;
            case "HOW_TO_OFF_NOTIFICATIONS":
                imageId = R.mipmap.how_to_disable_notifications_prompt;
                titleId = R.string.how_to_off_notifications_prompt_title;
                textId = 0;
                break;
            case "ENTER_CORRECT_NUMBER":
                imageId = R.mipmap.enter_number_correctly_prompt;
                titleId = R.string.enter_correct_number_prompt_title;
                textId = 0;
                break;
            case "WHY_SUBSCRIPTION":
                // This is the only prompt with no image; its zero id hides the image view.
                imageId = 0;
                titleId = R.string.why_subscription_prompt_title;
                textId = R.string.why_subscription_prompt_text;
                break;
            case "DOWNLOAD_PAYMENT_MODULE":
                imageId = R.mipmap.download_new_module;
                titleId = R.string.download_payment_module;
                textId = 0;
                break;
            // Reached from onStart, so an unknown id fails when show is called rather than at
            // construction.
            default:
                throw new IllegalArgumentException("Unknown prompt id: " + this.promptId);
        }
        return new int[]{imageId, titleId, textId};
    }
}
