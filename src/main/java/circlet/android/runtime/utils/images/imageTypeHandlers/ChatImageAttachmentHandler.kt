/*
 * Shows a chat image attachment in its view, choosing the stored picture variant that best fits
 * the requested size. The request is flagged cache-only, and the same gradient placeholder is used
 * while loading and on error. load passes only the type, loader, endpoint and token source on to
 * loadImage and ignores the caches, profile, image loader and lifetime.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageSize
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.findMostFitVariant
import circlet.android.runtime.utils.images.internal.loadImage
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.toGlideUrl
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

object ChatImageAttachmentHandler : ImageTypeHandler<ImageType.ChatAttachmentImage> {
    override fun getView(type: ImageType.ChatAttachmentImage): ImageView = type.view

    /**
     * Attachment id and requested size together, so two sizes of one attachment get different
     * descriptions.
     */
    override fun describe(type: ImageType.ChatAttachmentImage): String {
        return "${type.attachment.id}, ${type.size}"
    }

    suspend fun loadImage(
        imageType: ImageType.ChatAttachmentImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        source: TokenSource
    ) {
        val size = imageType.size
        val context = imageType.view.context
        // The same drawable serves as placeholder and error image, so a miss or a failure leaves
        // the gradient showing.
        val placeholderDrawable = placeholderDrawable(context, PlaceholderType.Gradient, false)
        val imageAttachment = imageType.attachment

        // Variant whose dimensions best fit the requested size, or the original picture
        val variantId = findMostFitVariant(imageAttachment, size)

        // A null attachment id gives a null URL, and loadImage is then called with no URL wrapper
        // instead of being skipped.
        val url = imageAttachment.id?.let { toGlideUrl(endpoint.buildPictureUrl(it, variantId), source) }

        // The single size value is used for both width and height, so the request is square; for
        // example, size 200 asks for 200 by 200.
        loadImage(
            imageType.view,
            loader, url?.let { UrlWrapper.Glide(it) },
            imageSize = ImageSize(size, size),
            dontAnimate = true,
            placeholder = placeholderDrawable,
            onlyRetrieveFromCache = true,
            error = placeholderDrawable,
        )
    }

    override suspend fun load(
        type: ImageType.ChatAttachmentImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        source: TokenSource,
        cache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) = loadImage(type, loader, endpoint, source)
}
