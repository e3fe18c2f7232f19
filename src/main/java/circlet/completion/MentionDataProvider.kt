/*
 * Contract for turning a goto item into mention data, or null when it yields none.
 */
package circlet.completion

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem

interface MentionDataProvider {
    fun toMentionData(item: GotoItem): MentionData?
}
