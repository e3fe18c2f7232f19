/*
 * An EditText that routes images to mediaListener instead of inserting them as text.
 * Keyboard-committed content, such as stickers or GIFs, arrives through a wrapped InputConnection.
 * The context-menu Paste action is caught when the clipboard's first item carries a URI. All other
 * input and menu actions fall through to normal EditText handling. Both media paths report the
 * content as handled even when mediaListener is null, so the media is then dropped.
 */
package circlet.android.ui.chat.utils

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.EditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import com.jetbrains.space.R
import libraries.klogging.KLogging

class InputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : EditText(context, attrs, 0) {

    fun interface MediaListener {
        fun onMediaPasted(data: Uri, dataMimeType: String)
    }

    var mediaListener: MediaListener? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // With no base connection there is nothing to wrap, so null is passed on.
        val superConnection = super.onCreateInputConnection(outAttrs) ?: return null

        var ic: InputConnection = superConnection

        try {
            // These MIME types tell the keyboard which rich content this field accepts.
            EditorInfoCompat.setContentMimeTypes(
                outAttrs,
                arrayOf("image/gif", "image/*", "image/jpg", "image/png", "image/webp")
            )
            // Forwards content committed by the keyboard (e.g. stickers, GIFs) to the media listener
            val callback = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
                if (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                    // When the keyboard grants temporary read access, the permission must be
                    // requested before the URI is read. On failure the listener returns false, so
                    // the commit is rejected.
                    try {
                        inputContentInfo.requestPermission()
                    } catch (e: Exception) {
                        return@OnCommitContentListener false
                    }
                }
                // Only the first MIME type in the description is forwarded.
                mediaListener?.onMediaPasted(inputContentInfo.contentUri, inputContentInfo.description.getMimeType(0))
                true
            }
            // The wrapper handles only content commits and delegates everything else to the base
            // connection.
            ic = InputConnectionCompat.createWrapper(ic, outAttrs, callback)

        } catch (t: Throwable) {
            // If the compat setup throws, the unwrapped connection is returned, so plain typing
            // still works.
            logger.info(t)
        }

        return ic
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            if (clip != null) {
                // Only the first clip item is checked. A text-only item has a null uri and goes to
                // the normal paste.
                val item = clip.getItemAt(0)
                val uri = item.uri
                if (uri != null) {
                    val mimeType = clip.description.getMimeType(0)
                    mediaListener?.onMediaPasted(uri, mimeType)
                    return true
                }
            }
        }

        return super.onTextContextMenuItem(id)
    }

    companion object : KLogging()
}
