/*
 * Renders a blog post preview message. The init block inflates the blog layout and binds its
 * required children, and setContent fills the title, subtitle, hint, sidebar and image from
 * BlogPreview content. The archived flag drives several views at once: it grays the title and
 * hides both the subtitle and the image. The image is fetched through the content's own image
 * loader, scoped to the lifetime passed in.
 */
package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.android.ui.chat.ChatContract
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessageContentBlogBinding
import com.jetbrains.space.databinding.ViewSidebarBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

class BlogPreviewView(context: Context) : FrameLayout(context, null, 0),
    CustomMessageView<ChatContract.MessageCustomContent> {

    val binding: ChatMessageContentBlogBinding

    init {
        val inflater = View.inflate(context, R.layout.chat_message_content_blog, null)
        addView(inflater)

        // Finds a required child view, failing with its resource name when it is absent
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(inflater, id)
                ?: throw NullPointerException("Missing required view with ID: " + inflater.resources.getResourceName(id))

        binding = ChatMessageContentBlogBinding(
            inflater as LinearLayout,
            requireView(R.id.hint),
            requireView(R.id.image),
            ViewSidebarBinding.bind(requireView(R.id.sidebar)),
            requireView(R.id.subtitle),
            requireView(R.id.title)
        )
    }

    override fun setContent(
        lifetime: Lifetime, coroutineContext: CoroutineContext, content: ChatContract.MessageCustomContent, listeners: ChatContract.MessageClickListeners?
    ) {
        // Any content that is not a BlogPreview throws a ClassCastException here.
        val preview = content as ChatContract.MessageCustomContent.BlogPreview
        with(binding) {
            title.run {
                text = preview.title
                val archivedColor = preview.archived
                val color = ContextCompat.getColor(
                    context,
                    if (archivedColor) R.color.textColorGray else R.color.textColorPrimary
                )
                setTextColor(color)
            }

            subtitle.run {
                val subtitleText = preview.subtitle
                text = subtitleText
                val archivedColor = preview.archived
                // The subtitle is shown only when it is non-null and the post is not archived, and
                // it is hidden in every other case.
                isVisible = subtitleText != null && !archivedColor
            }

            hint.text = preview.hint

            sidebar.run {
                icon.setImageResource(preview.iconRes)
                icon.setImageTint(R.color.colorPrimary)
                val divider = ContextCompat.getDrawable(context, 2131165415)
                this.divider.run {
                    background = divider
                    // Alpha is reset to fully opaque on each call rather than left at whatever
                    // value the divider had before.
                    alpha = 1f
                }
            }

            val imageSizePx = context.resources.getDimensionPixelSize(R.dimen.chat_message_blog_preview_image)
            val archivedColor = preview.archived
            val imagePreviewId = preview.imagePreviewId
            // For example, an archived post with an image id hides the view, yet the branch below
            // still starts loading into it, because that branch checks only the id.
            image.isVisible = imagePreviewId != null && !archivedColor

            if (imagePreviewId != null) {
                // Requests a square image whose side is the chat_message_blog_preview_image
                // dimension, in pixels.
                val imageConfig = ImageType.UrlImage(
                    image, imagePreviewId, ImageSize(imageSizePx, imageSizePx)
                )
                val imageLoader = preview.imageLoader
                imageLoader.loadImage(lifetime, imageConfig)
            }
            else {
                // Clearing the drawable keeps an image from an earlier setContent call from
                // staying in the view when this preview has none.
                image.setImageDrawable(null)
            }
        }
    }
}
