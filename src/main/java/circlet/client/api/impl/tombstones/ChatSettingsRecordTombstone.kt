/*
 * Returns a ChatSettingsRecord of fixed false and null values; it uses none of id, arenaId or
 * context.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.chat.ChatSettingsRecord
import circlet.platform.api.CallContext

object ChatSettingsRecordTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return ChatSettingsRecord(false, null, false, null, null, null, null)
    }
}
