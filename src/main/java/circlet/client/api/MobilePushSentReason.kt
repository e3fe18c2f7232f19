/*
 * Enumerates why a mobile push was sent, with Unspecified kept first at ordinal zero, as its
 * comment asks.
 */
package circlet.client.api

import platform.db.annotations.OrderedEnum

enum class MobilePushSentReason: OrderedEnum {
    // leave zero ordinal unspecified
    Unspecified,
    MentionedDirectly,
    MentionedInUnsubscribedChannel,
    MentionedByHereOrChannel,
    NotifyAboutAllMessages,
    KeywordMatched,
    ForcedPush,
    Diagnostics,
    NotifyAboutAllMessagesInGroup,
    MentionedIndirectly
}
