/*
 * Answers permission checks from a fixed list of channel action descriptions. A found entry's
 * permitted flag maps to Permitted or PermissionDenied, and a missing entry maps to NotSupported.
 * Equality and hashing cover both the list and the restricted flag.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete

class ChatPermissionsSnapshot(val actions: List<ChannelActionDescription>, val restricted: Boolean) : ChatPermissions {
    override fun checkPermission(action: ChannelAction, ifThread: Boolean): ChannelActionStatus {
        if (restricted && ifThread) return ChannelActionStatus.NotSupported
        // a restricted snapshot looks up the thread variant of an action
        val ti = ((if (ifThread) 1 else 0) + (if (restricted) 1 else 0)) % 2
        val desc = actions.firstOrNull {
            it.action == action.name && (if (it.thread) 1 else 0) == ti
        }
        val res = desc?.permitted
        val st = when (res) {
            null -> ChannelActionStatus.NotSupported
            true -> ChannelActionStatus.Permitted
            false -> ChannelActionStatus.PermissionDenied
        }

        return st
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatPermissionsSnapshot) return false

        if (actions != other.actions) return false
        return restricted == other.restricted
    }

    override fun hashCode(): Int {
        var result = actions.hashCode()
        result = 31 * result + (if (restricted) 1 else 0)
        return result
    }

    override fun toString(): String {
        return ChannelActionsComplete(actions).toString()
    }
}
