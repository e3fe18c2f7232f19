package circlet.android.domain.chats

import circlet.m2.jumper.JumperProvider

class AndroidInChatNavigationProvider(
    val provider: JumperProvider<String>,
    val title: String,
    val subtitle: String,
    val iconResId: Int?
)
