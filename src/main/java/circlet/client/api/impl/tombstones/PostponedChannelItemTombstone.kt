package circlet.client.api.impl.tombstones

import circlet.client.api.chat.PostponedChannelItem
import circlet.platform.api.CallContext
import circlet.platform.api.dateTimeFromMillis

object PostponedChannelItemTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        // Postponed-item placeholder; its date field is epoch zero via dateTimeFromMillis(0L), not null.
        return PostponedChannelItem(id, "", "", listOf(), 0L, null, null, dateTimeFromMillis(0L), null, null, true, arenaId)
    }
}
