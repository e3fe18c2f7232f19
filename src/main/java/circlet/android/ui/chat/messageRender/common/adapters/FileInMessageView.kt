/*
 * Holds one inflated `view_attachment` layout, so the adapter can find its attachment widget by
 * id.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.widget.LinearLayout
import com.jetbrains.space.R

class FileInMessageView(context: Context?) : LinearLayout(context, null, 0) {

    init {
        val fileInMessageView = inflate(context, R.layout.view_attachment, null)
        addView(fileInMessageView)
    }
}
