/*
 * Adapts team entries from goto search into team mentions and routes a team mention's id to the
 * team page.
 */
package circlet.completion.mentions

import circlet.client.api.Navigator
import circlet.client.api.TD_Team
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoTeam
import circlet.platform.client.resolveOrThrow
import runtime.routing.Location

class TeamMentionProvider : MentionProvider {
    override val key = "t"

    override fun toMentionData(gotoItem: GotoItem): MentionData? {
        // Any goto item that is not a team yields no mention.
        val team = gotoItem.details as? GotoTeam
            ?: return null
        // The resolve throws rather than returning null if the ref cannot be resolved.
        return team.details.team.let {
            val resolvedTeam: TD_Team = it.resolveOrThrow()
            // The team name becomes the mention name, with no separate display name.
            super.createMentionData(resolvedTeam.id, resolvedTeam.name, null)
        }
    }

    override fun createMentionData(id: String, name: String, displayName: String?): MentionData? {
        return super.createMentionData(id, name, displayName)
    }

    override fun resolveLocation(id: String?, name: String?): Location {
        // Only the id decides the location; the name is ignored.
        return Navigator.team(id)
    }
}
