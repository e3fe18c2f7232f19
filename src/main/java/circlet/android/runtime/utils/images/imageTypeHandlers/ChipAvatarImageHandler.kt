/*
 * Shows a member's small avatar in a chip view, cropped to a circle, with a placeholder built from
 * the profile. When no URL resolves from the small avatar, the placeholder is set straight away
 * and no load starts. load passes only the type, loader, endpoint and token source on to
 * loadImage.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.loadImage
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.android.ui.members.widgets.profilePlaceholder
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

object ChipAvatarImageHandler : ImageTypeHandler<ImageType.ChipAvatarImage> {
    /**
     * No view is reported for this type, even though loading draws into imageType.view.
     */
    override fun getView(type: ImageType.ChipAvatarImage): ImageView? = null

    override fun describe(type: ImageType.ChipAvatarImage): String = "${type.profile.id}"

    suspend fun loadImage(
        imageType: ImageType.ChipAvatarImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        source: TokenSource
    ) {
        // A null result, such as when the profile has no small avatar URL to resolve, sends
        // control to the else branch below.
        val glideUrl = resolveGlideUrl(endpoint, source, imageType.profile.smallAvatar)

        // Built before the branch because it is needed in both paths: as the error image, or as
        // the drawable set directly.
        val placeholder = profilePlaceholder(imageType.profile, imageType.view.context, true)

        if (glideUrl != null) {
            // No placeholder is passed while loading, so the profile placeholder shows only if the
            // load fails.
            circlet.android.runtime.utils.images.internal.loadImage(
                imageType.view,
                loader, UrlWrapper.Glide(glideUrl),
                circleCrop = true,
                placeholder = null,
                error = placeholder,
            )
        } else
            imageType.view.setImageDrawable(placeholder)
    }

    override suspend fun load(
        type: ImageType.ChipAvatarImage,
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
