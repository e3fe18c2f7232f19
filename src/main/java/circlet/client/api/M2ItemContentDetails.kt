package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Every item content type answers these flags; the implementations here return constants.
 */
@ApiSerializable
interface M2ItemContentDetails {
    fun isEditable(): Boolean

    fun isVisible(): Boolean

    fun isPersisted(): Boolean

    val author: TD_MemberProfile?

    fun isPinned(): Boolean

    /**
     * Manager may be null; every implementation here returns null regardless.
     */
    fun resolveLocation(manager: ClientArenaManager?): Location?

    fun isVisibleInFeed(): Boolean

    fun isNotifiable(): Boolean

    fun isMutable(): Boolean

    fun getThread(): CustomThread?

    fun isShareable(): Boolean
}
