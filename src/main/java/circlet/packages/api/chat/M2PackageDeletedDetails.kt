/*
 * Carries the package version for a package-deleted item, with the same constant flags as the
 * created variant, so only the type tells the two apart.
 */
package circlet.packages.api.chat

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
class M2PackageDeletedDetails(override val pkg: PackageVersionInfo) : M2PackageContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = false
    /**
     * No author is attached; the getter returns null for every instance.
     */
    override val author: TD_MemberProfile? get() = null
    override val isPinned: Boolean get() = false
    /**
     * Returns null whatever arena manager is given, as the thread getter also does.
     */
    override fun resolveLocation(arenaManager: ClientArenaManager?): Location? = null
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
