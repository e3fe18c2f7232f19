package circlet.packages.api.chat

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.client.api.packages.PackageVersionInfo
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Details for a package-deleted chat message, with the same flags as the created variant, so both
 * kinds display alike.
 */
@ApiSerializable
class M2PackageDeletedDetails(override val pkg: PackageVersionInfo) : M2PackageContentDetails {
    override fun isEditable(): Boolean = false
    override fun isVisible(): Boolean = true
    override fun isPersisted(): Boolean = false
    override fun getAuthor(): TD_MemberProfile? = null
    override fun isPinned(): Boolean = false
    /**
     * No location resolves, so the message has no link target even when an arena manager is given.
     */
    override fun resolveLocation(arenaManager: ClientArenaManager?): Location? = null
    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = false
    override fun getThread(): CustomThread? = null
    override fun isShareable(): Boolean = true
}
