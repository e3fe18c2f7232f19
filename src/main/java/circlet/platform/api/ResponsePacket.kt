/*
 * Incoming response packet with the same id, path, payload and meta as RequestPacket. It adds an
 * optional failure, server stats, record updates, extra ref strings and an epoch. The payload
 * serves as the Packet json view. Equality and hashing cover every field and compare the two
 * arrays by content, so two separately built packets with equal elements match.
 */
package circlet.platform.api

import circlet.platform.api.services.ArenaResponse
import runtime.FailureInfo
import runtime.json.JsonElement

@Suppress("EqualsOrHashCode")
class ResponsePacket(
    val id: Int,
    val path: String,
    val payload: JsonElement,

    val meta: PacketMeta?,

    val failure: FailureInfo?,
    val stats: ServerStats?,
    val updates: Array<ArenaResponse.Update>?,
    val extraRefs: Array<String>?,
    val epoch: Long?
) : Packet {
    override val json: JsonElement get() = payload

    override fun hashCode(): Int {
        var result: Int = id
        result = 31 * result + path.hashCode()
        result = 31 * result + payload.hashCode()
        result = 31 * result + (meta?.hashCode() ?: 0)
        result = 31 * result + (failure?.hashCode() ?: 0)
        result = 31 * result + (stats?.hashCode() ?: 0)
        // contentHashCode pairs with the contentEquals checks below. An array's default hash is
        // based on identity and would break the equals/hashCode contract.
        result = 31 * result + (updates?.contentHashCode() ?: 0)
        result = 31 * result + (extraRefs?.contentHashCode() ?: 0)
        result = 31 * result + (epoch?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ResponsePacket -> return false
            else -> {
                if (id != other.id) return false
                if (path != other.path) return false
                if (payload != other.payload) return false
                if (meta != other.meta) return false
                if (failure != other.failure) return false
                if (stats != other.stats) return false
                // contentEquals on nullable arrays treats two nulls as equal and treats null
                // against non-null as unequal.
                if (!updates.contentEquals(other.updates)) return false
                if (!extraRefs.contentEquals(other.extraRefs)) return false
                if (epoch != other.epoch) return false
            }
        }

        return true
    }

    override fun toString(): String {
        return "ResponsePacket(id=$id, path=$path, payload=$payload, meta=$meta, failure=$failure, stats=$stats, updates=${updates?.contentToString()}, extraRefs=${extraRefs?.contentToString()}, epoch=$epoch)"
    }
}
