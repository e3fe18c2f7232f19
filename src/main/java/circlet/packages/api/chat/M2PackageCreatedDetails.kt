/*
 * Carries the package version for a package-created item; every other property is a constant
 * getter, so instances differ only by pkg.
 */
package circlet.packages.api.chat

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
class M2PackageCreatedDetails(override val pkg: PackageVersionInfo) : M2PackageContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    /**
     * Not persisted, yet visible, in the feed, notifiable and shareable; changing one of these
     * constants changes it for every instance.
     */
    override val isPersisted: Boolean get() = false
    override val author: TD_MemberProfile? get() = null
    override val isPinned: Boolean get() = false
    /**
     * Always null, even when an arena manager is passed, so the item resolves to no location.
     */
    override fun resolveLocation(arenaManager: ClientArenaManager?): Location? = null
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val thread: CustomThread? get() = null
    override val isShareable: Boolean get() = true
}
