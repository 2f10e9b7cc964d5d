/*
 * Shows a dialog with a title, optional text and an optional image loaded by Glide from a string
 * source, plus an OK button that dismisses it. The Builder collects the three values. The
 * constructor sets up the window and layout and replaces each null value with an empty string.
 * onStart fills the views every time the dialog starts, hiding the image or text view when its
 * value is empty.
 */
package com.welrario.log.ui.prompts;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welrario.log.R;

public class CustomPromptDialog extends Dialog {

    /**
     * The constructor replaces null with an empty string, so later code can call isEmpty without a
     * null check.
     */
    @NonNull
    private final String promptTitle;
    @NonNull
    private final String promptText;
    @NonNull
    private final String promptImage;

    /**
     * Any field left unset stays null here and becomes empty in the dialog, which hides the image
     * or text. An unset title shows as a blank title.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String text;
        private String image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public CustomPromptDialog build() {
            return new CustomPromptDialog(this.context, this.title, this.text, this.image);
        }
    }

    public CustomPromptDialog(Context context, String promptTitle, String promptText, String promptImage) {
        super(context, R.style.promptDialog);
        // This call must come before setContentView; Android throws if a window feature is
        // requested after content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.fragment_prompt);
        // Touching outside does not close the dialog, but the cancelable setting is left
        // unchanged, so the back key can still cancel it.
        this.setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        setTransparentBackground();
        this.promptTitle = promptTitle != null ? promptTitle : "";
        this.promptText = promptText != null ? promptText : "";
        this.promptImage = promptImage != null ? promptImage : "";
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
        // This runs on every start, so re-showing the dialog refills the views and attaches a new
        // button listener.
        configureAppearance();
    }

    private void configureAppearance() {
        ImageView promptImageView = this.findViewById(R.id.promptImage);
        TextView promptTitleView = this.findViewById(R.id.promptTitle);
        TextView promptTextView = this.findViewById(R.id.promptText);
        TextView promptBtn = this.findViewById(R.id.promptOkBtn);
        if (promptImage.isEmpty()) {
            promptImageView.setVisibility(View.GONE);
        } else {
            // Glide treats the string as its load model, for example a URL or file path, and fills
            // the view asynchronously.
            Glide.with(this.getContext()).load(this.promptImage).into(promptImageView);
        }
        promptTitleView.setText(this.promptTitle);
        if (!promptText.isEmpty()) {
            promptTextView.setText(this.promptText);
        } else {
            promptTextView.setVisibility(View.GONE);
        }
        // Long text scrolls inside its own TextView instead of stretching the dialog.
        promptTextView.setMovementMethod(new ScrollingMovementMethod());
        promptBtn.setOnClickListener(cl -> this.dismiss());
    }
}
