/*
 * Two filter choices for the channel list, with no data or behavior attached.
 */
package circlet.client.api

public enum class AllChannelsFilter {
    CreatedByMe,
    Subscribed,
}
