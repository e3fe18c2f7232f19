/*
 * Builds an outlined issue-icon line saying the issue was created, linking to the chat message
 * when a location is given.
 */
package circlet.planning

import circlet.client.api.DetailsWithAttachments
import circlet.client.api.mc.message
import circlet.ui.CircletFontIconTypeface
import runtime.routing.Location

fun issueRootMessageInIssueCommentsMC(location: Location?): DetailsWithAttachments<*> =
    message {
        outline(CircletFontIconTypeface.issueLineSmall.name) {
            markdown(
                location?.let { "created the issue from [chat message](${ it.href })" } ?: "created the issue"
            )
        }
    }
