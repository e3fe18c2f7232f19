/*
 * Names six tabs, each carrying a camel-case string key; for example, PinnedMessages maps to
 * pinnedMessages.
 */
package circlet.client.api

public enum class ChannelInfoPopupTab(public val tabKey:String) {
    Participants("participants"),
    PinnedMessages("pinnedMessages"),
    SharedMedia("sharedMedia"),
    Subscriptions("subscriptions"),
    PrivateFeedOptions("privateFeedOptions"),
    Applications("applications")
}
