/*
 * Mention provider for predefined mentions under key "m". It accepts only GotoItems whose details
 * are PredefinedMentionDetails, and it always resolves to the hash location.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import runtime.routing.Location

class PredefinedMentionsProvider : MentionProvider {

    override val key: String
        get() = "m"

    override fun resolveLocation(id: String?, clientView: String?): Location = Location.HASH_LOCATION

    override fun toMentionData(gotoItem: GotoItem): MentionData? = with(gotoItem) {
        if (details is PredefinedMentionDetails) createMentionData(key, text, null) else null
    }

    companion object {
        /**
         * Must equal key, because PredefinedMentionDataMapper looks the provider up by this
         * constant.
         */
        const val KEY = "m"
    }
}
