/*
 * Returns a CustomEmojiVersionRecord that carries the given id and arena id, with its leading
 * numeric argument set to zero.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CustomEmojiVersionRecord
import circlet.platform.api.CallContext

internal object CustomEmojiVersionRecordTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return CustomEmojiVersionRecord(0L, id, arenaId)
    }
}
