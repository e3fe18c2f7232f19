/*
 * Builds user mention data from goto profile items and resolves a user mention to the member's
 * location, using the id as the username.
 */
package circlet.completion.mentions

import circlet.client.api.Navigator
import circlet.client.api.getDisplayName
import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import runtime.routing.Location

class UserMentionProvider : MentionProvider {

    override val key: String get() = "p"

    /**
     * The id must not be null, because the !! throws on null.
     */
    override fun resolveLocation(key: String?, id: String?): Location = Navigator.m.memberByUsername(id!!)

    override fun createMentionData(id: String, key: String, overrideDisplayName: String?): MentionData? =
        super.createMentionData(id, key, overrideDisplayName)

    /**
     * Returns null for items whose details are not a GotoProfile or that have no profile.
     */
    override fun toMentionData(gotoItem: GotoItem): MentionData? {
        val p = gotoItem.details as? GotoProfile ?: return null
        val displayName = p.profile?.getDisplayName()
        return p.profile?.run { createMentionData(id, username, displayName) }
    }
}
