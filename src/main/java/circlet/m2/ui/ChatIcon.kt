/*
 * Defines the closed set of icon shapes a chat entry can show, from font glyphs and pictures to
 * member, project and text avatars. Variants that implement ColoredChatIcon expose a ContactColor
 * that defaults to Grey, while picture variants carry a FontIcon fallback. The companion supplies
 * shared default, yellow and grey font icons.
 */
package circlet.m2.ui

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.ui.CircletFontIconTypeface

sealed class ChatIcon {
    /**
     * Font glyph icon; the foreground, background and gradient stop colors are optional strings,
     * and round defaults to true.
     */
    data class FontIcon(
        val icon: platform.client.ui.FontIcon,
        override val color: ContactColor = ContactColor.Grey,
        val `private`: Boolean = false,
        val round: Boolean = true,
        val foregroundColor: String? = null,
        val backgroundColor: String? = null,
        val backgroundGradientStops: Pair<String, String>? = null,
    ) : ChatIcon(), ColoredChatIcon

    /**
     * A thread icon has no color of its own, only the parent's, plus an optional author profile.
     */
    data class ThreadIcon(
        val threadIcon: platform.client.ui.FontIcon,
        val author: TD_MemberProfile? = null,
        val parentColor: ContactColor
    ) : ChatIcon()

    data class Member(val profile: TD_MemberProfile, override val color: ContactColor = ContactColor.Grey) : ChatIcon(),
                                                                                                            ColoredChatIcon

    /**
     * Picture referenced by id; fallback holds the font icon paired with it.
     */
    data class Picture(val id: String, val `private`: Boolean, val fallback: FontIcon) : ChatIcon()

    data class ExternalPicture(val url: String, val fallback: FontIcon) : ChatIcon()

    data class Text(val text: String, override val color: ContactColor = ContactColor.Grey, val `private`: Boolean = false) : ChatIcon(),
                                                                                                                            ColoredChatIcon

    data class Emoji(val symbol: String) : ChatIcon()

    data class Project(val project: PR_Project, override val color: ContactColor = ContactColor.Grey) : ChatIcon(),
                                                                                                       ColoredChatIcon

    data class MemberList(val profiles: List<TD_MemberProfile>, override val color: ContactColor = ContactColor.Grey) :
        ChatIcon(), ColoredChatIcon

    companion object {
        /**
         * Built lazily on first access, then shared by every caller of defaultIcon.
         */
        @JvmStatic
        val defaultIcon: Lazy<FontIcon> = lazy { FontIcon(CircletFontIconTypeface.hashSmall) }

        fun yellowIcon() = FontIcon(CircletFontIconTypeface.blogSmall, color = ContactColor.Yellow)

        fun greyIcon() = FontIcon(CircletFontIconTypeface.spaceOutlineSmall, color = ContactColor.Grey)
    }
}
