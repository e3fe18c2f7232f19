/*
 * Defines a mention source that resolves locations and encodes mentions into stored text.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.completion.MentionDataProvider
import runtime.routing.Location

interface MentionProvider : MentionDataProvider {
    val key: String

    fun resolveLocation(userKey: String?, viewUCE: String?): Location

    fun createMentionData(id: String, clientView1: String, override: String?): MentionData? {
        val viewUCE: String = "@${clientView1}"
        val puc: String? = override?.let { "@${override}" }
        val loc = resolveLocation(id, clientView1)
        val buf = StringBuilder("@{")
        buf.append(id + "," + clientView1 + "," + key)
        if (override != null) {
            buf.append("," + override)
        }
        buf.append("}")

        return MentionData(buf.toString(), loc, viewUCE, puc, false, null)
    }
}
