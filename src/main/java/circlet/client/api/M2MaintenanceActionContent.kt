/*
 * Serializable feed item recording a maintenance action, its details and whether it succeeded. Its
 * flags are constants: visible, persisted, notifiable and shareable, but not editable, mutable or
 * pinned. As a plain class it hand-writes equals, hashCode and toString over all three fields, so
 * instances with equal fields compare equal.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
class M2MaintenanceActionContent(
    val action: String,
    val details: String,
    val success: Boolean
) : M2ItemContentDetails {
    /**
     * An empty companion object allows companion extension functions to be declared on this class.
     */
    companion object {}

    override val author: TD_MemberProfile?
        get() = null
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? {
        return null
    }

    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is M2MaintenanceActionContent) return false
        if (action != other.action) return false
        if (success != other.success) return false
        if (details != other.details) return false
        return true
    }

    /**
     * Must stay consistent with equals, so a field added to one belongs in the other. Example:
     * action hash h with success true and details hash d gives (h*31+1)*31+d.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = result * 31 + (if (success) 1 else 0)
        result = result * 31 + details.hashCode()
        return result
    }

    /**
     * Fields print in the order action, success, details, which differs from the constructor
     * order.
     */
    override fun toString(): String =
        "M2MaintenanceActionContent(action=$action, success=$success, details=$details)"
}
