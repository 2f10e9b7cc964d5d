/*
 * Shows a dialog that guides the user through a keyword task. Its labels come from a
 * MotivatingKeyword. The user can copy the keyword to the clipboard, and the Play Store opens only
 * after that copy. Callers must set the keyword info, icon URL, keyword and title before the
 * dialog is created, because onCreate reads them at once. The copied flag is the state the copy
 * and start buttons share.
 */
package com.welrario.log.ui.options.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.welrario.log.R;
import com.welrario.log.errorbuilder.ErrorHandler;
import com.welrario.log.errorbuilder.apperror.defaulterror.DefaultError;
import com.welrario.log.httprequests.mappedobjects.subscriptions.MotivatingKeyword;

public class CustomAlertDialog extends Dialog {

    /**
     * Context given at construction; the clipboard service and toasts use it, while other calls
     * use getContext().
     */
    private Context mContext;
    private String keyWord;
    private String iconUrl;
    private String titleText;
    private MotivatingKeyword motivationKeywordInfo;

    private ImageButton copyBtn;
    private Button startBtn;

    /**
     * Set by the copy button's click and read by the start button's click; nothing in this class
     * sets it back to false.
     */
    private boolean copied = false;
    private ImageView icon;

    public CustomAlertDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        copyBtn = (ImageButton) findViewById(R.id.copy_btn);
        startBtn = (Button) findViewById(R.id.start_btn);
        TextView download = (TextView) findViewById(R.id.keyword_text);
        TextView searchIconText = (TextView) findViewById(R.id.searchIconText);
        TextView downloadText = (TextView) findViewById(R.id.download_text);
        Button confirmBtn = (Button) findViewById(R.id.confirm_btn);
        icon = (ImageView) findViewById(R.id.icon);
        TextView taskText = (TextView) findViewById(R.id.task_text);
        // motivationKeywordInfo must already be set through setMotivationKeywordInfo, or this line
        // throws a NullPointerException.
        startBtn.setText(motivationKeywordInfo.getGoToGPText());
        // Joins the search prompt and the keyword with one space; a null keyword is shown as the
        // text null.
        download.setText(motivationKeywordInfo.getPutInSearchText()+" "+keyWord);
        searchIconText.setText(motivationKeywordInfo.getSearchIconText());
        downloadText.setText(motivationKeywordInfo.getRunAppText());
        confirmBtn.setText(motivationKeywordInfo.getConfirmTaskText());
        taskText.setText(titleText);

        // The copy button starts in the option color and turns gray only after a successful copy.
        copyBtn.setColorFilter(getContext().getResources().getColor(R.color.option_button_color));
        // These calls only attach listeners and start the icon load; nothing is copied or opened
        // until the user taps a button.
        copyKeyWord(keyWord);
        startToGP();
        loadIcon();
    }

    public void setMotivationKeywordInfo(MotivatingKeyword motivationKeywordInfo) {
        this.motivationKeywordInfo = motivationKeywordInfo;
    }

    public void setIconAndKeyword(String iconUrl, String keyWord){
        this.iconUrl = iconUrl;
        this.keyWord = keyWord;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    private void copyKeyWord(String keyWord){
        // The lambda captures the keyWord passed in from onCreate, so a later call to
        // setIconAndKeyword does not change what this button copies.
        copyBtn.setOnClickListener(v -> {
            copied = true;
            if (mContext == null) {
                return;
            }
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("KEYWORD", keyWord);
            // The gray-out and the toast happen only when the clipboard service is available.
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);

                copyBtn.setColorFilter(Color.GRAY); //grey the button out after copying

                Toast toast = Toast.makeText(mContext, R.string.copied_on_clipboard, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Glide shows the feed placeholder as a thumbnail while iconUrl loads, and falls back to the
     * default picture if the load fails.
     */
    private void loadIcon(){
        Glide.with(getContext()).
                load(iconUrl).
                thumbnail(Glide.with(getContext()).load(com.welrario.log.R.drawable.feed_placeholder)).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        ErrorHandler errorHandler = new ErrorHandler();
                        errorHandler.logError(new DefaultError(e));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .error(Glide.with(getContext()).load(R.drawable.feed_default_picture))
                .into(icon);
    }

    private void startToGP(){
        startBtn.setOnClickListener(v -> {
            // The store opens only after the copy button has been tapped; otherwise a reminder
            // toast appears, with a vertical offset of -300 instead of the copy toast's 0.
            if(copied) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store")));
            }else{
                Toast toast = Toast.makeText(mContext, R.string.check_is_copied, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, -300);
                toast.show();
            }
        });
    }
}
