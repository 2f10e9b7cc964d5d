/*
 * A Context extension that copies text to the clipboard without waiting and confirms the copy with
 * a toast.
 */
package live.cupcake.android.utils.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Puts [text] on the clipboard on [dispatcher], off the calling thread, and shows [message] as a
 * toast at once; call it from the main thread.
 */
fun Context.copyToClipboard(text: String?, message: String?, dispatcher: CoroutineDispatcher) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    CoroutineScope(dispatcher).launch {
        // message is also used as the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText(message, text))
    }
    // May show before the copy has finished, since the launch is not awaited.
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
