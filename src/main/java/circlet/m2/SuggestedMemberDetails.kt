/*
 * Builds a message telling the user that mentioned members cannot access the channel: an
 * "at-small" outline, then a section with a header, the given locations joined by commas, an
 * attachment for each unfurl and an Invite or Do nothing button group.
 */
package circlet.m2

import circlet.client.api.AttachmentInfo
import circlet.client.api.UnfurlAttachment
import circlet.client.api.mc.MC_BUTTON_GROUP
import circlet.client.api.mc.MC_MESSAGE
import circlet.client.api.mc.MC_TEXT
import circlet.platform.api.Unfurl

internal class SuggestedMemberDetails(private val locations: List<String>, private val unfurls: List<Unfurl>) : Function1<MC_MESSAGE, Unit> {
    public override fun invoke(message: MC_MESSAGE) {
        message.outline("at-small", SuggestedMemberDetailsOutline)
        message.addSection {
            markdown(SuggestedMemberDetailsSectionHeader)
            markdown({
                val text: MC_TEXT = this
                // For locations "a" and "b" this appends "a, b".
                text.append(locations.joinToString(", "))
            })
            val attachments: MutableList<String> = ArrayList<String>()
            for (unfurl: Unfurl in unfurls) {
                val unfurlAttachment: UnfurlAttachment = UnfurlAttachment(unfurl)
                // Each unfurl goes into the message's attachment map keyed by its identity, so a
                // later unfurl with the same identity replaces the earlier entry.
                message.attachments.put(unfurlAttachment.identity(), AttachmentInfo(unfurlAttachment))
                attachments.add(unfurlAttachment.unfurl.link)
            }
            val sectionElements = elements
            val group = MC_BUTTON_GROUP()
            SuggestedMemberDetailsButtons(group)
            sectionElements.add(group.build())
        }
    }
}
