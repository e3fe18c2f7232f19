package circlet.android.ui.chat

import circlet.m2.channel.ChatScrollableMode

/**
 * A screen whose message list scrolls only while scrollEnabled, following scrollableMode.
 */
interface WithToggledScroll {
    val scrollEnabled: Boolean
    var scrollableMode: ChatScrollableMode
}
