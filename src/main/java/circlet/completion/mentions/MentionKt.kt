package circlet.completion.mentions

import circlet.common.Mention
import circlet.m2.channel.ChannelItemModel

/**
 * Reports whether any mention in the item's text has a user key equal to me, scanning every
 * mention.
 */
fun ChannelItemModel.isMentionedMe(me: String): Boolean {
    var isDirectlyMentioned = false
    Mention.forEachMention(text) { userKey, _, _, _, _ -> if (userKey == me) isDirectlyMentioned = true }
    return isDirectlyMentioned
}
