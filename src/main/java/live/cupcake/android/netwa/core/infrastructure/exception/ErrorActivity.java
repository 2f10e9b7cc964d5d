/*
 * Shows a single error dialog over a white window, with an id taken from an intent extra. Callers
 * build the intent through newIntent or Companion.createIntent, which put the id under the private
 * extra key that onCreate reads back. Both dialog buttons close the activity, and one of them
 * first opens a support web page.
 */
package live.cupcake.android.netwa.core.infrastructure.exception;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welrario.log.R;

/**
 * A fallback activity for exceptions.
 */
@SuppressWarnings("deprecation")
public final class ErrorActivity extends AppCompatActivity {
	//---------------------------------------------------
	// Companion
	//---------------------------------------------------

	public static final Companion Companion = new Companion();

	/**
	 * Private constructor, so the single static instance is the only one.
	 */
	public static final class Companion {
		private Companion() {
		}

		public final Intent createIntent(Context context, String id) {
			Intent intent = new Intent(context, ErrorActivity.class);
			// Lets the activity start from a context that is not an activity, which Android
			// requires a new-task flag for.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(ID_EXTRA, id);

			return intent;
		}
	}

	/** The crash handler's call: the static form that a Kotlin companion's @JvmStatic gives. */
	public static Intent newIntent(Context context, String id) {
		// Delegates, so both entry points build the same intent.
		return Companion.createIntent(context, id);
	}

	//---------------------------------------------------
	// Static
	//---------------------------------------------------

	private static final String ID_EXTRA = "id_extra";

	//---------------------------------------------------
	// Overridden Methods
	//---------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paints the window white, so the dialog is not drawn over whatever sat behind the
		// activity.
		getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.white)));

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// Extras can be missing, so a null bundle falls back to null.
		String id = extras != null ? extras.getString(ID_EXTRA) : null;
		// Without an id the message shows an empty string in its place instead of the word null.
		if (id == null) {
			id = "";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.error_title);
		// Puts the id into the message's format argument.
		builder.setMessage(getString(R.string.error_message, id));
		builder.setPositiveButton(R.string.error_support, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface unused, int unused1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Hands the support address to whatever app handles ACTION_VIEW for it, then
				// closes this screen.
				intent.setData(Uri.parse("http://support.example/AndroidSupport"));
				startActivity(intent);
				finish();
			}
		});
		builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public final void onClick(DialogInterface unused, int unused1) {
				finish();
			}
		});
		// Back presses and outside taps cannot dismiss the dialog, so the user must pick a button;
		// otherwise the bare white activity would stay open without it.
		builder.setCancelable(false);
		builder.create().show();
	}
}
