/*
 * Contract every feed item content implements. It exposes flags for editing, visibility,
 * persistence, pinning, feed display, notifying, mutation and sharing, plus an optional author and
 * thread. It also resolves a location from a ClientArenaManager that may be null.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@ApiSerializable
interface M2ItemContentDetails {
    val isEditable: Boolean

    val isVisible: Boolean

    val isPersisted: Boolean

    val author: TD_MemberProfile?

    val isPinned: Boolean

    fun resolveLocation(manager: ClientArenaManager?): Location?

    val isVisibleInFeed: Boolean

    val isNotifiable: Boolean

    val isMutable: Boolean

    val thread: CustomThread?

    val isShareable: Boolean
}
