/*
 * Decides from the type of an item's details whether it belongs in an issue's text-message list:
 * creation items only when includeInitial is set, mentions never, and issue-change or code-change
 * messages never.
 */
package circlet.planning.chat

import circlet.client.api.IssueCodeChangesMCExtension
import circlet.client.api.mc.MCMessage
import circlet.m2.channel.ChannelItemModel
import circlet.planning.IssueChangedM2Details
import circlet.planning.IssueCreatedDetails
import circlet.planning.IssueMentionedDetails

fun shouldDisplay(record: ChannelItemModel, includeInitial: Boolean): Boolean {
    return when (val details = record.details) {
        is IssueCreatedDetails -> {
            includeInitial
        }
        is IssueMentionedDetails -> false
        is MCMessage -> {
            // An MC message is hidden only for these two extension types; any other extension, or
            // none, is shown.
            when (details.extension) {
                is IssueChangedM2Details -> false
                is IssueCodeChangesMCExtension -> false
                else -> true
            }
        }
        else -> true
    }
}
