/*
 * Provides a clipboard helper and a factory for a DirtyProperty over a Rect. copyToClipboard
 * always puts the text on the system clipboard as plain text under the given label, and shows a
 * short toast only when asked.
 */
package circlet.android.runtime.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.widget.Toast
import circlet.android.app.AppConfig
import com.jetbrains.space.R

fun Context.copyToClipboard(label: String, text: String, showToast: Boolean) {
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)

    if (showToast) {
        val copiedString = resources.getString(R.string.app_re_copied)
        // The label comes first, then the copied string. In developer mode the copied text follows
        // on a new line, so copying "abc" under "Link" shows "Link" plus the copied string, then
        // "abc".
        val message = "$label $copiedString${if (AppConfig.developerMode) "\n$text" else ""}"
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Property whose value is [rect] after [function] has been applied to it.
 */
fun createDirtyProperty(rect: Rect, function: (Rect) -> Unit): DirtyProperty<Rect> {
    return DirtyProperty {
        function(rect)
        rect
    }
}
