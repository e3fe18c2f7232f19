/*
 * A frame layout that inflates the add-image attachment layout when it is built and adds it as its
 * child.
 */
package circlet.android.ui.issue

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.jetbrains.space.R

internal class AddImageAttachmentView(
    context: Context,
) : FrameLayout(context, null, 0) {
    init {
        addView(View.inflate(context, R.layout.layout_issue_add_image_attach, null))
    }
}
