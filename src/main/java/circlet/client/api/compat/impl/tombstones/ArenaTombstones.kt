package circlet.client.api.compat.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.M2ChannelRecord
import circlet.client.api.compat.M2PrivateChannelRecord
import circlet.client.api.compat.M2PublicChannelRecord
import circlet.client.api.compat.OpenRefData
import circlet.client.api.compat.TD_MemberProfileDeprecated
import circlet.platform.api.CallContext
import kotlin.reflect.KClass

// Registers one tombstone factory per record type; each factory gets (arenaId, id, context)
fun registerArenaTombstones(register: (KClass<*>, (String, String, CallContext) -> Any) -> Unit) {
    // The name is left empty; only the id and arena id come from the caller.
    register(OpenRefData::class) { arenaId, id, context ->
        OpenRefData("", id, arenaId)
    }
    // Channel refs point at the channel arena's tombstone; the passed id is ignored here.
    register(M2PrivateChannelRecord::class) { arenaId, id, context ->
        M2PrivateChannelRecord(true, JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context), null, arenaId)
    }
    // Same shape as the private channel tombstone: marked true, no third value, tombstone ref.
    register(M2PublicChannelRecord::class) { arenaId, id, context ->
        M2PublicChannelRecord(true, JsonRequestWrapper.resolveRef(M2ChannelRecord::class.java, context.registry.arenaRegistry, context), null, arenaId)
    }
    // Keeps the requested id and arena id with a null second field.
    register(TD_MemberProfileDeprecated::class) { arenaId, id, context ->
        TD_MemberProfileDeprecated(id, null, arenaId)
    }
}
