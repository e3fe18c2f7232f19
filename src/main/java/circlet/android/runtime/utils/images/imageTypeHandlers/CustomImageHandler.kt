/*
 * Loads a custom image by variant id into the ImageView the request carries, delegating the Glide
 * work to the shared loadImage helper. Two placeholder drawables are prepared first from the
 * view's context: one shown while loading and a gradient used when loading fails. The load entry
 * point uses only the loader, endpoint and token source.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.loadImage
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

internal object CustomImageHandler : ImageTypeHandler<ImageType.CustomImage> {
    override fun getView(image: ImageType.CustomImage): ImageView = image.view

    /**
     * Starts with defaultId when it is non-null, otherwise variantId, followed by circleCrop,
     * placeholderType, cornerRadius and size separated by commas.
     */
    override fun describe(image: ImageType.CustomImage): String =
        (image.defaultId ?: image.variantId) +
                ", ${image.circleCrop}, ${image.placeholderType}," +
                " ${image.cornerRadius}, ${image.size}"

    suspend fun loadCustomImage(
        image: ImageType.CustomImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource
    ) {

        // Always a gradient, so a failed load shows it whatever placeholderType asks for.
        val gradientBackground = placeholderDrawable(
            image.view.context,
            PlaceholderType.Gradient,
            useAlternative = image.circleCrop
        )

        // A null placeholderType falls back to the gradient, making the placeholder and the error
        // drawable look alike in that case.
        val placeholder = placeholderDrawable(
            image.view.context,
            image.placeholderType ?: PlaceholderType.Gradient,
            useAlternative = image.circleCrop
        )

        // An unresolved URL is handed on as null rather than wrapped in UrlWrapper.Glide.
        val url = resolveGlideUrl(endpoint, tokenSource, image.variantId)
        loadImage(
            image.view,
            loader,
            url?.let { UrlWrapper.Glide(it) },
            image.circleCrop,
            image.size,
            cornerRadius = image.cornerRadius,
            error = gradientBackground,
            centerCrop = image.centerCrop,
            crossFade = image.useCrossFadeForAnimations,
            placeholder = placeholder
        )
    }

    override suspend fun load(
        type: ImageType.CustomImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        userData: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        loadCustomImage(type, loader, endpoint, tokenSource)
    }
}
