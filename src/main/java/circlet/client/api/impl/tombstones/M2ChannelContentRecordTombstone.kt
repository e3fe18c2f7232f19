/*
 * Builds an M2ChannelContentRecord with a null last field. Here arenaId is passed first and id
 * second, unlike the id-first order of most records built in this package.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.M2ChannelContentRecord
import circlet.platform.api.CallContext

internal class M2ChannelContentRecordTombstone : Function3<String, String, CallContext, Any> {

    public override operator fun invoke(arenaId: String, id: String, context: CallContext): Any =
        M2ChannelContentRecord(arenaId, id, null)

    public companion object {
        public val instance: M2ChannelContentRecordTombstone = M2ChannelContentRecordTombstone()
    }
}
