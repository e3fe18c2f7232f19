package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Hand-written equals, hashCode and toString cover all three fields, giving value semantics like a
 * data class.
 */
@ApiSerializable
class M2MaintenanceActionContent(
    val action: String,
    val details: String,
    val success: Boolean
) : M2ItemContentDetails {
    /**
     * An empty companion lets other code declare extensions on this class.
     */
    companion object {}

    override val author: TD_MemberProfile?
        get() = null
    override fun isEditable(): Boolean = false
    override fun isVisible(): Boolean = true
    override fun isPersisted(): Boolean = true
    override fun isPinned(): Boolean = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = false
    override fun getThread(): CustomThread? = null
    override fun isShareable(): Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is M2MaintenanceActionContent) return false
        if (action != other.action) return false
        if (success != other.success) return false
        if (details != other.details) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        // The Boolean contributes 1 or 0, folded in with the usual multiplier of 31.
        result = result * 31 + (if (success) 1 else 0)
        result = result * 31 + details.hashCode()
        return result
    }

    override fun toString(): String =
        "M2MaintenanceActionContent(action=$action, success=$success, details=$details)"
}
