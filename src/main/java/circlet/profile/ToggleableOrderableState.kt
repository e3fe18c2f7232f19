/*
 * Builds a nullable reactive property for one member's ToggleableOrderableStateRecord, found in
 * the arena for the given team and resolved from the server.
 */
package circlet.profile

import circlet.client.api.ToggleableOrderableStateArena
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.nullableProperty
import circlet.platform.client.resolveAsync
import runtime.reactive.Property

suspend fun KCircletClient.toolbarToggleableStateProperty(memberId: String, teamId: String) : Property<ToggleableOrderableStateRecord?> {
    // the team id is the partition key of the arena
    val partition = teamId
    val arenaManager = this.arenaManager

    val recordId = makeRecordId(ToggleableOrderableStateArena, partition)
    val arena = arenaManager.resolveArena(recordId)
    // The member id serves as the record id inside the team's arena.
    val member  = Ref<ToggleableOrderableStateRecord>(memberId, arena.arenaId, arenaManager)
    member.resolveAsync(true)
    return member.nullableProperty(arena)
}
