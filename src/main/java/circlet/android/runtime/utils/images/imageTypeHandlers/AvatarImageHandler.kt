/*
 * Loads a member's avatar into an avatar view and then sets the marker shown over it. The generic
 * load entry point forwards to loadImage. loadImage picks the full or small avatar, resolves it
 * against the endpoint with the token source, and passes it to the shared view loader with a light
 * placeholder and a profile-based error image. The marker step branches on the requested marker.
 * Online and status badges read their caches in the background, then subscribe on the main thread
 * for the given lifetime, so later cache changes keep updating the view.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.graphics.drawable.InsetDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import circlet.android.R
import circlet.android.app.Endpoint
import circlet.android.runtime.runInBackground
import circlet.android.runtime.runOnMainThread
import circlet.android.runtime.toAndroidUiProperty
import circlet.android.runtime.utils.images.AvatarVariant
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType.AvatarImage
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.utils.images.internal.UrlWrapper
import circlet.android.runtime.utils.images.internal.loadImage as loadImageView
import circlet.android.runtime.utils.images.internal.placeholderDrawable
import circlet.android.runtime.utils.images.internal.resolveGlideUrl
import circlet.android.ui.chat.messageRender.common.createStatusIconDrawable
import circlet.android.ui.members.widgets.profilePlaceholder
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.app.toStatusBadge
import circlet.client.api.TD_MemberProfile
import circlet.client.api.UserStatusBadge
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

object AvatarImageHandler : ImageTypeHandler<AvatarImage> {

    override fun getView(image: AvatarImage): ImageView {
        return image.view.picture
    }

    /**
     * Joins the profile id and the display options into one comma-separated string.
     */
    override fun describe(image: AvatarImage): String {
        return "${image.profile.id},${image.centerInside}, ${image.circleCrop}, ${image.sizeRes}, ${image.userMarker}"
    }

    override suspend fun load(
        image: AvatarImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        userStatusBadgeCache: UserStatusBadgeCache,
        presenceCache: UserOnlinePresenceCache,
        ml: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        // Forwards to loadImage with only the arguments the avatar path needs.
        loadImage(image, loader, endpoint, tokenSource, userStatusBadgeCache, presenceCache, lifetime)
    }

    /**
     * The picture load starts right away. Marker subscriptions started here stay active until
     * lifetime ends.
     */
    suspend fun loadImage(
        image: AvatarImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        userStatusBadgeCache: UserStatusBadgeCache,
        presenceCache: UserOnlinePresenceCache,
        lifetime: Lifetime
    ) {
        val p = image.profile
        // DEFAULT uses the profile's full avatar and SMALL its small one. Either may be null.
        val i: String? = when (image.variant) {
            AvatarVariant.DEFAULT -> p.avatar
            AvatarVariant.SMALL -> p.smallAvatar
        }

        val context = image.view.context
        // uri is nullable, so the let below turns a missing avatar into a null imageUrl rather
        // than a wrapped one.
        val uri = resolveGlideUrl(endpoint, tokenSource, i)

        // Switches the view into single-picture mode before loading into its picture child.
        image.view.showSinglePicture()
        val imageView = image.view.picture
        // The error image is built from the profile itself, so a failed load still shows something
        // tied to this member.
        loadImageView(
            view = imageView,
            glideLoader = loader,
            imageUrl = uri?.let { UrlWrapper.Glide(it) },
            circleCrop = image.circleCrop,
            centerInside = image.centerInside,
            placeholder = placeholderDrawable(context, PlaceholderType.PlainLight, true),
            error = profilePlaceholder(p, context, true)
        )

        // Every branch except EDIT decides showMarker. For the two badge branches, this happens
        // only once their property emits.
        when (image.userMarker) {
            UserMarker.NONE -> {
                image.view.showMarker = false
            }
            UserMarker.ONLINE_BADGE -> {
                // The cache read runs off the main thread. The subscription is made back on the
                // main thread because its callback changes views.
                runInBackground {
                    val onlineStatus = presenceCache.getStatus(p.id)
                    val onlineStatusProp = onlineStatus.toAndroidUiProperty(lifetime)
                    runOnMainThread {
                        // The subscription is tied to both lifetime and the view. Each emission
                        // resets the marker to the ring drawable and shows it only while isOnline
                        // is true.
                        onlineStatusProp.forEach(lifetime, image.view) { isOnline ->
                            image.view.binding.markerView.setImageDrawable(ContextCompat.getDrawable(image.view.context, R.drawable.ring_avatar))
                            image.view.showMarker = isOnline
                        }

                    }
                }
            }
            UserMarker.STATUS_BADGE -> {
                runInBackground {
                    val badgeProp = userStatusBadgeCache.getStatus(p.id, null)
                    val onlineStatusProp = badgeProp.toAndroidUiProperty(lifetime)

                    runOnMainThread {
                        onlineStatusProp.forEach(lifetime, image.view) { badge: UserStatusBadge? ->
                            val ui = badge?.toStatusBadge()
                            // A null badge, or one that toStatusBadge maps to null, hides the
                            // marker.
                            if (ui != null) {
                                // The toolbar icon size is used as the inset on every side, so the
                                // status icon is drawn inside the marker bounds with that margin.
                                val size = context.resources.getDimensionPixelSize(R.dimen.toolbar_icon_dimen)
                                val emojiDrawable = createStatusIconDrawable(context, ui.icon, ui.color)
                                image.view.setCustomMarker(InsetDrawable(emojiDrawable, size))
                                image.view.showMarker = true
                            } else {
                                image.view.showMarker = false
                            }
                        }
                    }
                }
            }
            // The thread marker is static: it is set once with no cache or subscription.
            UserMarker.THREAD -> {
                val thread = ContextCompat.getDrawable(context, R.drawable.ic_message_thread_24)
                image.view.setCustomMarker(thread)
                image.view.showMarker = true
            }
            // The edit marker is set by the chat icon handler before it loads the avatar.
            UserMarker.EDIT -> Unit
        }

    }

}
