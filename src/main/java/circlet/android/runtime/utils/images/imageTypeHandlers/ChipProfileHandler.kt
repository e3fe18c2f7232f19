/*
 * Loads a member's small avatar for a chip and hands the result to callbacks held in image.target
 * instead of setting it on a view. The load entry point ignores the caches, user data, image
 * loader and lifetime it is given and forwards to the private loader. When no avatar URL resolves,
 * a generated profile placeholder is delivered at once. Otherwise a Glide request with a
 * placeholder and an optional circle crop is started into a custom target that forwards Glide's
 * callbacks to the caller.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.android.ui.members.widgets.profilePlaceholder
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import libraries.coroutines.extra.Lifetime

internal object ChipProfileHandler : ImageTypeHandler<ImageType.ChipProfileImage> {
    /**
     * Returns null because the image is delivered through the target callbacks, not into a view.
     */
    override fun getView(image: ImageType.ChipProfileImage): ImageView? = null

    /**
     * Built from the profile id alone, so a profile with id abc gives chip_abc whatever the crop
     * or placeholder settings.
     */
    override fun describe(image: ImageType.ChipProfileImage): String = "chip_${image.profile.id}"

    private suspend fun loadChipProfileImage(
        image: ImageType.ChipProfileImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource
    ) {
        val url = resolveGlideUrl(endpoint, tokenSource, image.profile.smallAvatar)
        val placeholderDrawable = placeholderDrawable(
            image.target.context,
            image.placeholderType,
            image.circleCrop
        )
        if (url == null) {
            // No avatar available: show a generated profile placeholder instead
            val drawable = profilePlaceholder(image.profile, image.context, true)
            // Delivered synchronously with a null transition, so no Glide request is made in this
            // branch.
            image.target.onResourceReady.invoke(drawable, null)
        } else {
            // Adapts Glide's target interface to the caller's lambdas; a failed load is passed to
            // onLoadCleared together with the error drawable.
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

            // Kept as var so the circle crop can be chained on only when image.circleCrop is set.
            var requestBuilder = loader.loadGlideUrl(url)
                .placeholder(placeholderDrawable)

            if (image.circleCrop) {
                requestBuilder = requestBuilder
                    .circleCrop()
            }

            requestBuilder.into(target)
        }
    }

    override suspend fun load(
        type: ImageType.ChipProfileImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        userData: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        loadChipProfileImage(type, loader, endpoint, tokenSource)
    }
}
