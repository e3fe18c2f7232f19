/*
 * Maps a found predefined mention to MentionData through the provider stored under
 * PredefinedMentionsProvider.KEY; "@x" gives "x" as both id and view.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import runtime.text.TextRange

object PredefinedMentionDataMapper : (Pair<String, TextRange>) -> MentionData? {
    override fun invoke(pair: Pair<String, TextRange>): MentionData? {
        val key = pair.first.substring(1)
        return providersByKey.getValue(PredefinedMentionsProvider.KEY)
            .createMentionData(key, key, null)
    }
}
