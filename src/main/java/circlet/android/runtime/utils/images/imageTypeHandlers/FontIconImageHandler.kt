/*
 * Draws a font icon locally into the request's ImageView, with no network request. The icon,
 * foreground colour, background colours and background flag are turned into a drawable and set on
 * the view in one synchronous step.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.ui.chat.messageRender.common.createIconDrawable
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

internal object FontIconImageHandler : ImageTypeHandler<ImageType.FontIconImage> {

    fun showFontIcon(image: ImageType.FontIconImage) {
        val d = createIconDrawable(
            image.view.context,
            image.icon,
            image.foregroundColor,
            image.backgroundColors,
            image.showBackground,
        )
        // Replaces whatever drawable the view held before.
        image.view.setImageDrawable(d)
    }

    override fun getView(image: ImageType.FontIconImage): ImageView = image.view

    /**
     * Leaves out backgroundColors, so two requests differing only in background colours get the
     * same description.
     */
    override fun describe(image: ImageType.FontIconImage): String {
        return "${image.icon.name}, ${image.foregroundColor}, ${image.showBackground}"
    }

    /**
     * Ignores the loader, endpoint and token source as well as the caches, since nothing is
     * fetched.
     */
    override suspend fun load(
        type: ImageType.FontIconImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        userData: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        showFontIcon(type)
    }
}
