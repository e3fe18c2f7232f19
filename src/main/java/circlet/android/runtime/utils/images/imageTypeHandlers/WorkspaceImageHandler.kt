/*
 * Draws a workspace avatar into the view held by an ImageType.WorkspaceImage. Without an icon id
 * it shows a letter tile built from the workspace title. With an icon id it resolves an
 * authenticated Glide URL and hands it to loadImage, showing a plain light placeholder while
 * loading and the same letter tile on error. The generic load entry point forwards to
 * loadWorkspaceImage.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import androidx.core.content.ContextCompat
import circlet.android.R
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.loadImage
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.android.ui.members.widgets.buildPlaceholderDrawable
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime
import runtime.ui.Avatars

object WorkspaceImageHandler : ImageTypeHandler<ImageType.WorkspaceImage> {
    override fun getView(type: ImageType.WorkspaceImage): ImageView =
        type.view

    override suspend fun load(
        type: ImageType.WorkspaceImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        userStatusBadgeCache: UserStatusBadgeCache,
        userOnlinePresenceCache: UserOnlinePresenceCache,
        memberProfile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        // Only the type, loader, endpoint and token source are passed on; the caches, profile,
        // image loader and lifetime are not.
        loadWorkspaceImage(type, loader, endpoint, tokenSource)
    }

    suspend fun loadWorkspaceImage(
        workspaceType: ImageType.WorkspaceImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource
    ) {
        val context = workspaceType.view.context
        val placeholderDrawable = placeholderDrawable(
            context,
            PlaceholderType.PlainLight,
            false
        )
        val view: ImageView = workspaceType.view
        val viewContext = view.context
        val title = workspaceType.workspaceTitle
        val colors = Avatars.seedToColors(title)
        val textColor = ContextCompat.getColor(viewContext, R.color.ring_text_white)
        // The tile shows the title's first character: "Acme" gives "A", and an empty title falls
        // back to "#".
        val letter = title.firstOrNull()?.toString() ?: "#"
        val textSize = viewContext.resources.getDimensionPixelSize(R.dimen.ring_text_size_small)
        // This letter tile is the whole image when there is no icon, and the error image when an
        // icon load fails.
        val pictureDrawable =
            buildPlaceholderDrawable(0, colors, letter, textColor)

        val iconId = workspaceType.workspaceIconId
        // Without an icon there is nothing to fetch, so the tile is set directly with the
        // member-picture background and crop-to-padding, and the method returns before any Glide
        // request.
        if (iconId == null) {
            view.setCropToPadding(true)
            view.setBackgroundResource(circlet.android.R.drawable.bg_member_picture)
            view.setImageDrawable(pictureDrawable)
            return
        }

        // The icon id becomes a Glide URL through the endpoint and token source; if that resolves
        // to null, imageUrl is passed as null.
        loadImage(
            view = workspaceType.view,
            glideLoader = loader,
            imageUrl = resolveGlideUrl(endpoint, tokenSource, iconId)?.let { UrlWrapper.Glide(it) },
            placeholder = placeholderDrawable,
            error = pictureDrawable,
            cornerRadius = workspaceType.view.context.resources.getDimensionPixelSize(R.dimen.ring_text_size_small)
        )
    }

    /**
     * Yields "title, iconId", for example "Acme, null" for a workspace with no icon.
     */
    override fun describe(type: ImageType.WorkspaceImage): String {
        val workspaceType = type
        return "${workspaceType.workspaceTitle}, ${workspaceType.workspaceIconId}"
    }
}
