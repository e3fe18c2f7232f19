/*
 * Converts WorkspacesState to and from a JSON string. serialize stores the active workspace only
 * by its server URL under "active", and each known workspace as its own JSON string inside the
 * "all" array. loadEntity reverses this by parsing the list first and then finding the active
 * entry in it by URL.
 */
package circlet.android.domain.workspace

import circlet.common.entity.EntitySerialization
import libraries.klogging.KLogging
import runtime.json.JsonArrayParser
import runtime.json.fromJson
import runtime.json.getOptionalString
import runtime.json.getText
import runtime.json.map
import runtime.json.mapArray
import runtime.json.objectMapper
import runtime.json.objectNode
import runtime.json.parseObject

internal class LegacyWorkspacesStateSerialization : EntitySerialization<WorkspacesState> {
    companion object : KLogging()

    override suspend fun serialize(s: WorkspacesState): String {
        val data = objectNode {
            // This writes null when there is no active workspace, which loadEntity reads back as
            // no active workspace.
            put("active", s.activeWorkspace?.serverUrl)
            array("all") {
                // each workspace is stored as a serialized JSON string
                for (workspace in s.knownWorkspaces) {
                    add(objectMapper.writeValueAsString(workspace))
                }
            }
        }
        return objectMapper.writeValueAsString(data)
    }

    override suspend fun loadEntity(s: String): WorkspacesState {
        logger.debug { "deserialize $s" }
        return parseObject(s).map {
            // Each array element must be text holding one workspace's JSON. A non-text element
            // makes getText() return null, and the !! then throws.
            val allWorkspaces = mapArray("all", fun JsonArrayParser.(): WorkspaceInfo {
                return fromJson(getText()!!, WorkspaceInfo::class)
            })
            // If "active" is absent or matches no parsed URL, the active workspace is null. If two
            // workspaces share a URL, find returns the first one.
            val activeWorkspace = getOptionalString("active")?.let { server ->
                allWorkspaces.find { i ->
                    i.serverUrl == server
                }
            }
            WorkspacesState(allWorkspaces, activeWorkspace)
        }
    }
}
