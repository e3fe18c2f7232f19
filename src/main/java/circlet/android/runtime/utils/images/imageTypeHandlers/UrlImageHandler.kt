/*
 * Loads an arbitrary URL into its view through the shared internal loadImage. It converts the URL
 * with toUrlWrapper using the endpoint and token source. It passes through the crop, size, corner
 * radius and centerCrop settings carried by the image. The same plain light placeholder is shown
 * while loading and on error. load discards the caches, profile, imageLoader and lifetime.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.toUrlWrapper
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

object UrlImageHandler : ImageTypeHandler<ImageType.UrlImage> {

    override fun getView(image: ImageType.UrlImage): ImageView = image.view

    /**
     * Lists url, circleCrop, cornerRadius and size; centerCrop is not included.
     */
    override fun describe(image: ImageType.UrlImage): String {
        return "${image.url}, " +
                "${image.circleCrop}, " +
                "${image.cornerRadius}, " +
                "${image.size}"
    }

    override suspend fun load(
        image: ImageType.UrlImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        // Delegates to loadImage with only the arguments a URL load needs.
        return loadImage(image, loader, endpoint, tokenSource)
    }

    suspend fun loadImage(
        image: ImageType.UrlImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource
    ) {
        // Endpoint and token are handed to toUrlWrapper along with the raw URL.
        val url = toUrlWrapper(image.url, endpoint, tokenSource)
        // The placeholder takes the image's circleCrop, so its shape matches the cropped result.
        val placeholder = placeholderDrawable(image.view.context, PlaceholderType.PlainLight, image.circleCrop)
        // Qualified to reach the internal top-level function rather than this object's own
        // loadImage. The same placeholder is passed as error, so a failed load keeps showing it.
        circlet.android.runtime.utils.images.internal.loadImage(
            view = image.view,
            glideLoader = loader,
            imageUrl = url,
            circleCrop = image.circleCrop,
            imageSize = image.size,
            cornerRadius = image.cornerRadius,
            placeholder = placeholder,
            centerCrop = image.centerCrop,
            error = placeholder
        )
    }
}
