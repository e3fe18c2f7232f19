/*
 * Draws a chat icon into a view that can show either one picture or a composite of several
 * profiles. load first sets the view's marker from the user marker, then picks a drawing path by
 * icon kind and hands off to the emoji, font-icon, avatar, custom-image or text handlers. Member
 * lists go to the view's composite picture, and every other kind switches the view to a single
 * picture before drawing into view.picture. Project, external-picture and absent icons all get the
 * same grey default font icon. describe builds a string from the fields each icon kind carries.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.graphics.Color
import android.widget.ImageView
import androidx.core.content.ContextCompat
import circlet.android.R
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.Target
import circlet.android.runtime.utils.images.UserMarker
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.ui.absence.contactColorRes
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime

object ChatIconImageHandler : ImageTypeHandler<ImageType.ChatIconImage> {
    override fun getView(type: ImageType.ChatIconImage): ImageView =
        type.view.picture

    /**
     * Each branch joins the fields of that icon kind, plus the user marker or showBackground where
     * that kind's drawing path depends on them; a member list yields null.
     */
    override fun describe(type: ImageType.ChatIconImage): String? =
        when (val icon = type.icon) {
            is ChatIcon.Emoji -> icon.symbol
            is ChatIcon.FontIcon -> "${icon.icon.name}, ${icon.color}, ${icon.`private`}," +
                    " ${icon.round}, ${icon.backgroundColor}, ${icon.foregroundColor}"
            is ChatIcon.Member -> "${icon.profile.id}, ${type.userMarker}"
            is ChatIcon.MemberList -> null
            is ChatIcon.Picture -> "${icon.id}, ${icon.`private`}, ${icon.fallback}"
            is ChatIcon.Text -> "${icon.text}, ${icon.color}"
            is ChatIcon.ThreadIcon -> "${icon.threadIcon.name}, ${icon.author?.id}," +
                    " ${icon.parentColor}, ${type.showBackground}"
            is ChatIcon.Project -> icon.project.id
            is ChatIcon.ExternalPicture -> icon.url
            // An absent icon yields an empty string rather than null, so it is told apart from a
            // member list.
            null -> ""
        }

    override suspend fun load(
        type: ImageType.ChatIconImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        source: TokenSource,
        cache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        val chatIcon = type.icon
        val view = type.view
        val context = view.context
        // Only NONE and EDIT change the marker; any other value leaves the view's current marker
        // as it is, and the Member branch passes the marker on to the avatar handler.
        when (type.userMarker) {
            UserMarker.NONE -> view.showMarker = false
            UserMarker.EDIT -> {
                view.setCustomMarker(ContextCompat.getDrawable(context, R.drawable.ic_edit_marker))
                view.showMarker = true
            }
            else -> Unit
        }
        // Every branch except MemberList calls showSinglePicture before drawing, so the view
        // leaves composite mode before anything is drawn into view.picture.
        when (chatIcon) {
            is ChatIcon.Emoji -> {
                view.showSinglePicture()
                EmojiImageHandler.loadEmojiImage(
                    ImageType.EmojiImage(Target.ImageViewTarget(view.picture), chatIcon.symbol),
                    loader,
                    endpoint,
                    source
                )
            }
            is ChatIcon.FontIcon -> {
                // The tint comes from the first of these that applies: a valid foregroundColor
                // string, then white when gradient stops exist, then the icon's contact color
                // resource. For example, foregroundColor "abc" makes parseColor throw
                // IllegalArgumentException, which is caught as null; with gradient stops present
                // the tint is then white.
                val color = (try {
                    chatIcon.foregroundColor?.let { Color.parseColor(it) }
                } catch (e: IllegalArgumentException) {
                    null
                }) ?: ContextCompat.getColor(
                    context,
                    chatIcon.backgroundGradientStops?.let { android.R.color.white }
                        ?: chatIcon.color.contactColorRes()
                )
                view.showSinglePicture()
                FontIconImageHandler.showFontIcon(
                    ImageType.FontIconImage(
                        view.picture,
                        chatIcon.icon,
                        color,
                        type.showBackground,
                        chatIcon.backgroundGradientStops
                    )
                )
            }
            is ChatIcon.Member -> {
                view.showSinglePicture()
                AvatarImageHandler.loadImage(
                    ImageType.AvatarImage(view, chatIcon.profile, null, userMarker = type.userMarker),
                    loader, endpoint, source, cache, onlinePresenceCache, lifetime
                )
            }
            is ChatIcon.MemberList -> {
                // The composite picture is built from the icon's profiles together with the
                // caller's profile, image loader and lifetime; showSinglePicture is not called on
                // this path.
                view.setAsCompositePicture(
                    lifetime,
                    chatIcon.profiles,
                    profile,
                    imageLoader
                )
            }
            is ChatIcon.Picture -> {
                view.showSinglePicture()
                // Only the picture id comes from the icon here; its private and fallback fields,
                // which describe includes, are not passed to the custom image.
                CustomImageHandler.loadCustomImage(
                    ImageType.CustomImage(
                        view.picture,
                        chatIcon.id,
                        null,
                        true,
                        false,
                        null,
                        null,
                        0,
                        false
                    ),
                    loader, endpoint, source
                )
            }
            is ChatIcon.Text -> {
                view.showSinglePicture()
                TextImageHandler.loadTextIcon(
                    ImageType.TextImage(view.picture, chatIcon.text, chatIcon.color, type.showBackground)
                )
            }
            is ChatIcon.ThreadIcon -> {
                view.showSinglePicture()
                // The thread icon is tinted with the parent's contact color and never gets
                // gradient stops.
                val color = ContextCompat.getColor(context, chatIcon.parentColor.contactColorRes())
                FontIconImageHandler.showFontIcon(
                    ImageType.FontIconImage(
                        view.picture,
                        chatIcon.threadIcon,
                        color,
                        type.showBackground,
                        null
                    )
                )
            }
            is ChatIcon.Project, is ChatIcon.ExternalPicture, null -> {
                view.showSinglePicture()
                // The fallback always shows its background (true) whatever showBackground says,
                // and it uses the grey contact color and ChatIcon.defaultIcon's glyph.
                val color = ContextCompat.getColor(context, ContactColor.Grey.contactColorRes())
                FontIconImageHandler.showFontIcon(
                    ImageType.FontIconImage(
                        view.picture,
                        ChatIcon.defaultIcon.value.icon,
                        color,
                        true,
                        null
                    )
                )
            }
        }
    }
}
