/*
 * Pairs a jumper provider with its display title, optional subtitle, icon resource, counter text
 * and unread value.
 */
package circlet.android.domain.chats

import circlet.m2.jumper.JumperProvider

class AndroidInChatNavigationProvider(
    val provider: JumperProvider<Any>,
    val title: String,
    val subtitle: String = "",
    val iconResId: Int? = null,
    val counter: String = "",
    val unreadProperty: Int? = null
)
