package circlet.packages.api.chat

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Details for a package-created chat message; it is never persisted, editable, mutable or pinned,
 * yet shows in feeds, notifies and can be shared.
 */
@ApiSerializable
class M2PackageCreatedDetails(override val pkg: PackageVersionInfo) : M2PackageContentDetails {
    override fun isEditable(): Boolean = false
    override fun isVisible(): Boolean = true
    /**
     * Returns false, so this message is not kept as a stored item.
     */
    override fun isPersisted(): Boolean = false
    override fun getAuthor(): TD_MemberProfile? = null
    override fun isPinned(): Boolean = false
    override fun resolveLocation(arenaManager: ClientArenaManager?): Location? = null
    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = false
    override fun getThread(): CustomThread? = null
    override fun isShareable(): Boolean = true
}
