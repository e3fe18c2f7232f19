/*
 * Describes a channel mention as a markdown link whose text is the prefixed channel name after a
 * backslash.
 */
package circlet.completion.references

import circlet.common.mentions.MentionData
import circlet.common.mentions.formatLocation
import runtime.routing.Location

class ChannelMentionData(
    channelNameWithPrefix: String,
    location: Location
) : MentionData(
    serverView = "[\\$channelNameWithPrefix](${location.url})",
    location = location,
    clientView1 = channelNameWithPrefix,
    displayText = channelNameWithPrefix,
    isExplicit = false,
    unfurl = null
) {
    /**
     * Same link text as the server view, but the target comes from formatLocation with the current
     * path.
     */
    override fun toMarkdown(currentPath: String?): String = "[\\$displayText](${formatLocation(currentPath, location)})"
}
