/*
 * Declares the contract that a handler for one ImageType subtype implements. load is a suspending
 * call that puts that image into its view, given a Glide loader, endpoint, token source, user
 * caches, a member profile, an ImageLoader and a Lifetime. getView exposes the target view, and
 * describe returns a text summary of the image.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

/**
 * T is contravariant, so a handler written for a broader ImageType can be used where a handler for
 * a narrower subtype is expected.
 */
interface ImageTypeHandler<in T : ImageType> {
    suspend fun load(
        image: T,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    )

    /**
     * The result is nullable: TextImageHandler returns null here even though its image carries a
     * view.
     */
    fun getView(image: T): ImageView?
    fun describe(image: T): String?
}
