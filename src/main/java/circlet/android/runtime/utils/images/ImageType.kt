/*
 * Describes image-loading requests as a closed set of immutable values, one variant per kind of
 * image. Each variant pairs a destination (an ImageView, an AvatarView, a Target or a Context with
 * a DrawableTarget) with the data to show and its display options. Because the hierarchy is
 * sealed, a `when` over ImageType can be exhaustive without an else branch. Adding a variant then
 * forces every such `when` to handle it.
 */
package circlet.android.runtime.utils.images

import android.content.Context
import android.widget.ImageView
import circlet.android.runtime.utils.images.internal.PlaceholderType
import circlet.android.runtime.widgets.AvatarView
import circlet.client.api.ImageAttachment
import circlet.client.api.TD_MemberProfile
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.stickers.api.Sticker
import platform.client.ui.FontIcon

/**
 * Every variant is a data class, so two requests with equal fields, including the same view,
 * compare equal and share a hash code.
 */
sealed class ImageType {
    data class AvatarImage(
        val view: AvatarView,
        val profile: TD_MemberProfile,
        val sizeRes: Int? = null,
        val circleCrop: Boolean = true,
        val centerInside: Boolean = true,
        val userMarker: UserMarker = UserMarker.NONE,
        val variant: AvatarVariant = AvatarVariant.SMALL
    ) : ImageType()

    /**
     * A call with four positional arguments ending in an Int resolves to the secondary
     * constructor, since the primary's fourth parameter is a String?; for example, (view, icon,
     * marker, 32) gives userId null, showBackground true, paddingId null and sizeDp 32.
     */
    data class ChatIconImage(
        val view: AvatarView,
        val icon: ChatIcon?,
        val userMarker: UserMarker = UserMarker.ONLINE_BADGE,
        val userId: String? = null,
        val showBackground: Boolean = true,
        val paddingId: Int? = null,
        val sizeDp: Int? = null
    ) : ImageType() {
        /** The form the lists call: the avatar's size in dp as the fourth argument. */
        constructor(view: AvatarView, icon: ChatIcon?, userMarker: UserMarker, sizeDp: Int) :
            this(view, icon, userMarker, null, sizeDp = sizeDp)
    }

    /**
     * Unlike AvatarImage, the profile may be null, the view is a plain ImageView, and there is no
     * user marker.
     */
    data class SimpleAvatarImage(
        val view: ImageView,
        val profile: TD_MemberProfile?,
        val profileName: String? = null,
        val sizeRes: Int? = null,
        val circleCrop: Boolean = true,
        val centerInside: Boolean = true,
        val variant: AvatarVariant = AvatarVariant.SMALL
    ) : ImageType()

    data class ChipAvatarImage(
        val view: ImageView,
        val profile: TD_MemberProfile
    ) : ImageType()

    /**
     * Holds no view; the result goes to the given DrawableTarget, with the Context supplied
     * separately.
     */
    data class ChipProfileImage(
        val context: Context,
        val target: Target.DrawableTarget,
        val profile: TD_MemberProfile,
        val circleCrop: Boolean = true,
        val placeholderType: PlaceholderType = PlaceholderType.PlainLight
    ) : ImageType()

    data class WorkspaceImage(
        val view: ImageView,
        val workspaceTitle: String,
        val workspaceIconId: String?
    ) : ImageType()

    data class ChatAttachmentImage(
        val view: ImageView,
        val attachment: ImageAttachment,
        val size: Int
    ) : ImageType()

    data class UrlImage(
        val view: ImageView,
        val url: String,
        val size: ImageSize? = null,
        val cornerRadius: Int = 0,
        val centerCrop: Boolean = false,
        val circleCrop: Boolean = false
    ) : ImageType()

    /**
     * Both ids may be null; placeholderType defaults to Gradient, but null can be passed
     * explicitly.
     */
    data class CustomImage(
        val view: ImageView,
        val variantId: String?,
        val defaultId: String? = null,
        val circleCrop: Boolean = false,
        val centerCrop: Boolean = false,
        val size: ImageSize? = null,
        val placeholderType: PlaceholderType? = PlaceholderType.Gradient,
        val cornerRadius: Int = 0,
        val useCrossFadeForAnimations: Boolean = false,
        val adjustWidth: Int? = null
    ) : ImageType()

    /**
     * Accepts any Target, not only the DrawableTarget kind.
     */
    data class EmojiImage(
        val target: Target,
        val emojiName: String,
        val placeholderType: PlaceholderType = PlaceholderType.PlainLight
    ) : ImageType()

    data class TextImage(
        val view: ImageView,
        val text: String,
        val color: ContactColor,
        val showBackground: Boolean
    ) : ImageType()

    data class StickerImage(
        val view: ImageView,
        val stickerData: Sticker
    ) : ImageType()

    /**
     * backgroundColors is nullable, so the pair of colour strings is optional.
     */
    data class FontIconImage(
        val view: ImageView,
        val icon: FontIcon,
        val foregroundColor: Int,
        val showBackground: Boolean,
        val backgroundColors: Pair<String, String>?
    ) : ImageType()
}
