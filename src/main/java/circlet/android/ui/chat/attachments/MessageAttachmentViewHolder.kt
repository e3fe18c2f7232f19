/*
 * Builds the two view holders for the attachment strip. Image wraps a NewImageAttachmentView and
 * File wraps a NewFileAttachmentView, each created in code with the same fixed width, height and
 * right padding taken from dimension resources. The public view lets the adapter cast back to the
 * concrete attachment view when binding.
 */
package circlet.android.ui.chat.attachments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.attachments.NewFileAttachmentView
import circlet.android.runtime.utils.attachments.NewImageAttachmentView
import com.jetbrains.space.R

abstract class MessageAttachmentViewHolder(val view: View) : LifetimeVh(view) {
    class Image(context: Context) : MessageAttachmentViewHolder(
        NewImageAttachmentView(context).apply {
            /**
             * The WRAP_CONTENT values are overwritten at once by fixed dimensions, so every tile
             * has the same size.
             */
            layoutParams = ViewGroup.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).also {
                it.height = context.resources.getDimensionPixelSize(
                    R.dimen.space_selected_attachment_height
                )
                it.width = context.resources.getDimensionPixelSize(R.dimen.space_selected_attachment_width)
            }
            /**
             * Right padding only, spacing each tile from the next.
             */
            setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.space_post_margin), 0)
        })

    class File(context: Context) : MessageAttachmentViewHolder(
        NewFileAttachmentView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT
            ).also {
                it.height = context.resources.getDimensionPixelSize(
                    R.dimen.space_selected_attachment_height
                )
                it.width = context.resources.getDimensionPixelSize(R.dimen.space_selected_attachment_width)
            }
            setPadding(0, 0, context.resources.getDimensionPixelSize(R.dimen.space_post_margin), 0)
        }
    )
}
