/*
 * Outgoing request packet made of a numeric id, a path and a JSON payload, plus optional meta, mid
 * and mac. The payload also serves as the Packet json view. Equality covers all six fields, and
 * two nulls in the same field count as equal.
 */
package circlet.platform.api

import runtime.json.JsonElement

class RequestPacket(
    val id: Int,
    val path: String,
    val payload: JsonElement,

    val meta: PacketMeta?,
    val mid: String?,
    val mac: String?
) : Packet {
    override val json: JsonElement get() = payload

    /**
     * Uses the usual 31-multiplier hash over every field in declaration order, with a null
     * optional adding 0, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
        var result: Int = id
        result = 31 * result + path.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (mid?.hashCode() ?: 0)
        result = 31 * result + (mac?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RequestPacket(id=$id, path=$path, payload=$payload, meta=$meta, mid=$mid, mac=$mac)"
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is RequestPacket -> return false
            else -> {
                if (id != other.id) return false
                if (path != other.path) return false
                if (payload != other.payload) return false
                if (meta != other.meta) return false
                if (mid != other.mid) return false
                if (mac != other.mac) return false
            }
        }

        return true
    }
}
