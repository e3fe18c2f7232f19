package circlet.android.ui.chat.messageRender.custom

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import circlet.android.runtime.utils.fitSize
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.ui.chat.ChatContract
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChatMessageContentStickerBinding
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime

/**
 * Renders a sticker message image inside a FrameLayout that owns one inflated sticker layout.
 */
class StickerView(context: Context) : FrameLayout(context), CustomMessageView<ChatContract.MessageCustomContent> {

    val binding = ChatMessageContentStickerBinding.bind(
        View.inflate(context, R.layout.chat_message_content_sticker, null).also { addView(it) }
    )

    override fun setContent(
        lifetime: Lifetime,
        coroutineContext: CoroutineContext,
        content: ChatContract.MessageCustomContent,
        listeners: ChatContract.MessageClickListeners?
    ) {
        // Any other content subtype throws ClassCastException here, so this view must only be
        // bound to StickerMessage content.
        content as ChatContract.MessageCustomContent.StickerMessage

        // The image loader keeps the view's tag (the key of the image, once loaded), so rebinding the
        // same sticker skips a reload and one whose load the rebind cut off loads again; a null URL
        // with no tag does nothing.
        if (binding.stickerView.tag != content.sticker.imageUrl) {
            val imageUrl = content.sticker.imageUrl
            if (imageUrl != null) {
                // fallback size when the sticker has no dimensions
                val width = content.sticker.width ?: 1000
                val height = content.sticker.height ?: 1000
                val maxSize = resources.getDimensionPixelSize(R.dimen.chat_sticker_max_size)

                // The image is scaled to fit within maxSize on the view's requested dimensions.
                val (fittedWidth, fittedHeight) = fitSize(width, height, maxSize)
                content.imageLoader.loadImage(
                    lifetime,
                    ImageType.CustomImage(
                        binding.stickerView,
                        imageUrl,
                        size = ImageSize(fittedWidth, fittedHeight)
                    )
                )
            }
        }
    }
}
