/*
 * Carries the display-ready fields of a meeting card. Participants, the join button and the RSVP
 * block are held as AndroidUiSource values rather than plain data.
 */
package circlet.android.ui.chat.formatters

import circlet.android.runtime.AndroidUiSource
import circlet.android.ui.chat.messageRender.common.adapters.AvatarListItem

data class MeetingData(
    val url: String,
    val name: String,
    val organizedBy: String?,
    val time: String,
    val occurence: String,
    val description: String?,
    val locations: List<String>,
    val participantsStatusMessage: CharSequence?,
    val participants: AndroidUiSource<List<AvatarListItem>>,
    val joinButton: AndroidUiSource<JoinButton>,
    val rsvpBlock: AndroidUiSource<RsvpBlock>
)
