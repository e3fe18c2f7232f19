/*
 * Supplies issue draft records as a live list: records from the draft arena when the drafts flag
 * is granted, otherwise a fixed empty list.
 */
package mobile.issues

import circlet.planning.IssueDraftArena
import circlet.planning.Issues
import circlet.platform.api.makeRecordId
import circlet.platform.client.recordsLive
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.immutable

internal class IssueDraftsSource(private val workspace: Workspace) :
    SourceWithLoaded<IssueDraftRecord> {
    override suspend fun invoke(lt: Lifetimed): Property<List<MappedRecordResolved<IssueDraftRecord>>> {
        // Drafts are read from the workspace's draft arena only when the server grants the flag
        return workspace.apiVersions.ifApiFlagGranted(Issues.Flags.IssueDraftsV2, {
            val arenaManager = workspace.client.arenaManager
            // The arena id is built from the draft arena name and the server name, and the arena
            // is created if it does not exist yet.
            val resolvedArena = arenaManager.resolveArena(
                makeRecordId(
                    arenaName = IssueDraftArena,
                    parent = workspace.serverName
                ),
                createIfDoesNotExist = true
            )
            // Suspends until the arena has loaded, so that records are only read after loading
            // finishes.
            resolvedArena.awaitLoaded()
            // The record list stays live until the caller's lifetime ends.
            recordsLive(arena = resolvedArena, lt = lt.lifetime, wrapForLazy = false)
        }) {
            immutable(emptyList())
        }
    }
}
