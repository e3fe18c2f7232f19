/*
 * Defines the three kinds of cells in an issue's attachment strip: an image attachment, a file
 * attachment and an add-image button. Each subclass builds its view in code, gives it the fixed
 * attachment width and height plus trailing padding, and hands it to LifetimeVh. The sealed parent
 * limits the holders to these three kinds, so a when over them can be exhaustive.
 */
package circlet.android.ui.issue

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.LifetimeVh
import circlet.android.runtime.utils.attachments.NewFileAttachmentView
import circlet.android.runtime.utils.attachments.NewImageAttachmentView
import circlet.android.runtime.utils.setImageTint
import com.jetbrains.space.R

sealed class IssueAttachmentViewHolder(view: View) : LifetimeVh(view) {

    class ImageAttachment(context: Context) : IssueAttachmentViewHolder(
        NewImageAttachmentView(context).apply {
            /**
             * Every cell gets the same fixed slot size from dimension resources. setPadding adds
             * only right padding, which spaces neighbouring cells apart and makes the visible
             * content narrower than the slot.
             */
            layoutParams = ViewGroup.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.attachment_width),
                context.resources.getDimensionPixelSize(R.dimen.attachment_height))
            setPadding(0,0,context.resources.getDimensionPixelSize(R.dimen.global_padding_medium), 0)
        }
    )

    class FileAttachment(context: Context) : IssueAttachmentViewHolder(
        NewFileAttachmentView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.attachment_width),
                context.resources.getDimensionPixelSize(R.dimen.attachment_height))
            setPadding(0,0,context.resources.getDimensionPixelSize(R.dimen.global_padding_medium), 0)
        }
    )

    /**
     * Unlike the other two holders, this one also sets up a child view in init after the view has
     * been built.
     */
    class AddImage(context: Context) : IssueAttachmentViewHolder(
        AddImageAttachmentView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.attachment_width),
                context.resources.getDimensionPixelSize(R.dimen.attachment_height))
            setPadding(0,0,context.resources.getDimensionPixelSize(R.dimen.global_padding_medium), 0)
        }
    ) {
        init {
            // Looks up the child inside itemView. If the view has no add_image child, construction
            // fails at once with the resource name rather than later with a bare null.
            val image = ViewBindings.findChildViewById<ImageView>(itemView, R.id.add_image)
                ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.add_image))
            image.apply {
                setImageTint(R.color.text_secondary_color)
                setImageResource(R.drawable.ic_add_photo)
                // CENTER_INSIDE scales the icon down only when it is larger than the view and
                // keeps it centred. It never enlarges the icon.
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }
    }
}
