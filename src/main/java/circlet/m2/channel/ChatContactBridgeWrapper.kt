/*
 * Pairs a contact bridge record with a ready flag and gives the pair value semantics. Two wrappers
 * with equal records but different flags are unequal.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactBridgeRecord

class ChatContactBridgeWrapper(val record: ChatContactBridgeRecord, val ready: Boolean) {
    override fun toString(): String {
        return "ChatContactBridgeWrapper(record=$record, ready=$ready)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatContactBridgeWrapper) return false

        if (record != other.record) return false
        if (ready != other.ready) return false

        return true
    }

    override fun hashCode(): Int {
        var result = record.hashCode()
        // Folds the flag in as 1 or 0 with the usual multiplier of 31, so equal pairs hash alike.
        result = 31 * result + if (ready) 1 else 0
        return result
    }
}
