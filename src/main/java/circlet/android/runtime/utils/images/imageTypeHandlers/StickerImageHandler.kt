/*
 * Shows a sticker image in its view through the shared internal loadImage. It resolves the
 * sticker's imageUrl with the endpoint and token. It uses one plain light, uncropped placeholder
 * both while loading and on error. If the sticker has no imageUrl, the loader is never called.
 * load discards the caches, profile, imageLoader and lifetime and delegates to loadImage.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

object StickerImageHandler : ImageTypeHandler<ImageType.StickerImage> {

    override fun getView(image: ImageType.StickerImage): ImageView = image.view

    /**
     * Returns the sticker id, which may be null.
     */
    override fun describe(image: ImageType.StickerImage): String? = image.stickerData.id

    override suspend fun load(
        image: ImageType.StickerImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        return loadImage(image, loader, endpoint, tokenSource)
    }

    suspend fun loadImage(
        image: ImageType.StickerImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource
    ) {
        // Built before the URL check, so it is created even when the method returns early.
        val placeholder = placeholderDrawable(image.view.context, PlaceholderType.PlainLight, false)
        // Without an imageUrl the method returns here and never touches the view, so the view
        // keeps whatever it showed before.
        val url = image.stickerData.imageUrl ?: return
        // A null result is passed on as a null imageUrl below.
        val resolveUrl = resolveGlideUrl(endpoint, tokenSource, url)

        // The placeholder is also the error drawable, so a failed sticker load still displays it
        // instead of leaving the view blank.
        circlet.android.runtime.utils.images.internal.loadImage(
            view = image.view,
            glideLoader = loader,
            imageUrl = resolveUrl?.let(UrlWrapper::Glide),
            placeholder = placeholder,
            error = placeholder
        )
    }
}
