package circlet.client.api.chat

import platform.db.annotations.OrderedEnum

/**
 * Ordered enum, so reordering or inserting constants shifts stored positions; add new values at
 * the end.
 */
enum class ChatContactsGroupDuplicateInHome : OrderedEnum {
    Nothing,
    AllMessages,
    UnreadMessages,
    UnreadMentions,
    ;

    companion object;
}
