/*
 * Loads an emoji picture by name from the server's small-size emoji path and sends it either to an
 * ImageView or to drawable callbacks, depending on the kind of target the request holds. The URL
 * is the endpoint's base URL joined with the emoji path and turned into a Glide URL with the token
 * source. Drawable targets get a raw Glide request wrapped in a custom target. ImageView targets
 * go through the shared loadImage helper with a cross-fade.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.loadImage
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.toGlideUrl
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import libraries.coroutines.extra.Lifetime
import platform.common.EmojiCommon
import platform.common.EmojiSize

internal object EmojiImageHandler : ImageTypeHandler<ImageType.EmojiImage> {
    override fun getView(image: ImageType.EmojiImage): ImageView? {
        // Only an ImageView target exposes a view; drawable targets yield null.
        return if (image.target is Target.ImageViewTarget) image.target.imageView else null
    }

    override fun describe(image: ImageType.EmojiImage): String = image.emojiName

    suspend fun loadEmojiImage(image: ImageType.EmojiImage, loader: GlideLoader, endpoint: Endpoint, tokenSource: TokenSource) {
        val pictureId = image.emojiName
        // A blank name throws IllegalStateException through error, before any URL is built or
        // request started.
        if (pictureId.isBlank()) {
            error("Blank pictureId")
        }
        val baseEmojiUrl = EmojiCommon.emojiUrlInPath(pictureId, EmojiSize.Small)
        val url = toGlideUrl("${endpoint.baseUrl}$baseEmojiUrl", tokenSource)
        // useAlternative is fixed to false for every emoji request.
        val placeholderDrawable =
            placeholderDrawable(image.target.context, image.placeholderType, useAlternative = false)

        when (val target = image.target) {
            is Target.DrawableTarget -> {
                // This local target shadows the matched one; callbacks use image.target, which
                // the when has already shown to be a DrawableTarget.
                val target = object : CustomTarget<Drawable>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        image.target.onLoadCleared.invoke(errorDrawable)
                    }

                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        image.target.onResourceReady.invoke(resource, transition)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        image.target.onLoadCleared.invoke(placeholder)
                    }
                }

                // No circle crop or error drawable is set on this path; failures reach the caller
                // through onLoadFailed above.
                loader
                    .loadGlideUrl(url)
                    .placeholder(placeholderDrawable)
                    .into(target)
            }

            is Target.ImageViewTarget -> {
                // The same placeholder drawable serves as both the loading image and the error
                // image.
                loadImage(
                    target.imageView,
                    loader,
                    imageUrl = UrlWrapper.Glide(url),
                    error = placeholderDrawable,
                    crossFade = true,
                    placeholder = placeholderDrawable
                )
            }
        }
    }

    /**
     * Only the loader, endpoint and token source are used; the caches, user data, image loader and
     * lifetime are ignored.
     */
    override suspend fun load(
        type: ImageType.EmojiImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        userData: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        loadEmojiImage(type, loader, endpoint, tokenSource)
    }
}
