/*
 * Models a chat group icon as either a text label or a font glyph, each with a contact color. It
 * also predefines a grey icon for all messages and an Empty fallback, a grey "#" text.
 */
package circlet.m2

import circlet.m2.ui.ColoredChatIcon
import circlet.m2.ui.ContactColor
import circlet.ui.CircletFontIconTypeface

sealed class GroupIcon : ColoredChatIcon {
    data class Text(
        val text: String,
        override val color: ContactColor
    ) : GroupIcon()

    data class FontIcon(
        val icon: platform.client.ui.FontIcon,
        override val color: ContactColor
    ) : GroupIcon()

    companion object {
        val AllMyMessages: GroupIcon = FontIcon(CircletFontIconTypeface.`chatsAllChats`, ContactColor.Grey)
    }
}

internal val GroupIcon.Companion.Empty: GroupIcon
    get() = GroupIcon.Text("#", ContactColor.Grey)
