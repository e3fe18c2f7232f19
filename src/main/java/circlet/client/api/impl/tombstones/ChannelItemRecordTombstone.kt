/*
 * Builds a ChannelItemRecord keyed by the given id and arenaId, with every other field empty, zero
 * or null.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.CPrincipal
import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime

internal class ChannelItemRecordTombstone : Function3<String, String, CallContext, Any> {

    /**
     * The principal and the KDateTime are built from empty strings, and the long is 0L. arenaId
     * comes after eleven leading arguments, and id and true follow it.
     */
    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ChannelItemRecord("", null, CPrincipal("", null), KDateTime(""), 0L, null, null, null, null, null, null, arenaId,
            id, true, null, null, null, null, null, null, null)

    public companion object {
        public val instance: ChannelItemRecordTombstone = ChannelItemRecordTombstone()
    }
}
