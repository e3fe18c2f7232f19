/*
 * Loads a member's avatar into an ImageView through the shared internal loadImage. It picks the
 * avatar of the requested variant and resolves it to a Glide URL with the endpoint and token. It
 * then builds an error drawable, either from the profile or, when there is no profile, from the
 * plain profile name. While the image loads, the view shows a plain light placeholder. load drops
 * every argument beyond the loader, endpoint and token source.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import androidx.core.content.ContextCompat
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.AvatarVariant
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.android.ui.members.widgets.buildPlaceholderDrawable
import circlet.android.ui.members.widgets.profilePlaceholder
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import runtime.ui.Avatars

object SimpleAvatarImageHandler : ImageTypeHandler<ImageType.SimpleAvatarImage> {

    override fun getView(image: ImageType.SimpleAvatarImage): ImageView = image.view

    /**
     * Comma-joins the fields; a null profile prints "null" in place of the id.
     */
    override fun describe(image: ImageType.SimpleAvatarImage): String {
        return "${image.profile?.id}, " +
                "${image.profileName}, " +
                "${image.centerInside}, " +
                "${image.circleCrop}, " +
                "${image.sizeRes}, " +
                "${image.variant}"
    }

    override suspend fun load(
        image: ImageType.SimpleAvatarImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        // The badge and presence caches, profile, imageLoader and lifetime are not used for this
        // image type.
        return loadImage(image, loader, endpoint, tokenSource)
    }

    suspend fun loadImage(
        image: ImageType.SimpleAvatarImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource
    ) {
        val profile = image.profile

        // The when covers each AvatarVariant. A null profile yields a null avatar for either
        // variant.
        val avatar = when (image.variant) {
            AvatarVariant.DEFAULT -> profile?.avatar
            AvatarVariant.SMALL -> profile?.smallAvatar
        }

        val url = resolveGlideUrl(endpoint, tokenSource, avatar)
        val cropStyle = image.circleCrop
        val view = image.view

        // The error drawable shown on a failed load comes from the profile when one is present.
        // Otherwise it is generated from profileName.
        val errorPlaceholder = if (profile != null) {
            profilePlaceholder(profile, view.context, cropStyle)
        } else {
            // Use texts and colors to generate fallback profile picture
            val profileName = checkNotNull(image.profileName) {
                "At least one of (profile, profileName) properties should be specified for the SimpleAvatarImage"
            }

            val colors = Avatars.seedToColors(profileName)
            // Uses the first character of the name, e.g. "Alice" gives "A"; an empty name falls
            // back to "*".
            val label = profileName.firstOrNull()?.toString() ?: "*"
            buildPlaceholderDrawable(
                shape = 1,
                backgroundColors = colors,
                text = label,
                foregroundColor = ContextCompat.getColor(view.context, R.color.light_primary),
                cornerRadius = null
            )
        }

        // Qualified to reach the internal top-level function rather than this object's own
        // loadImage of the same name. A null url becomes a null imageUrl through the safe call.
        circlet.android.runtime.utils.images.internal.loadImage(
            view = view,
            glideLoader = loader,
            imageUrl = url?.let(UrlWrapper::Glide),
            circleCrop = cropStyle,
            centerInside = image.centerInside,
            placeholder = placeholderDrawable(view.context, PlaceholderType.PlainLight, cropStyle),
            error = errorPlaceholder
        )
    }
}
