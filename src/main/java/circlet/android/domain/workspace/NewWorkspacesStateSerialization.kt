/*
 * Converts a WorkspacesState to and from a JSON string through Jackson tree nodes. serialize
 * writes the active workspace's server URL under "active" and each known workspace as an object in
 * the "all" array. Each object holds a "withInfo" flag and, when login info exists, the
 * organization, user, branding and token fields flattened into it. loadEntity rebuilds the
 * WorkspaceInfo list first and only then resolves "active" against it, so the active workspace is
 * one of the loaded entries or null.
 */
package circlet.android.domain.workspace

import circlet.android.domain.push.ParcelableTokenInfo
import circlet.common.entity.EntitySerialization

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.klogging.KLogging

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayParser
import runtime.json.JsonBuilderContext
import runtime.json.getString
import runtime.json.jsonTreeParser
import runtime.json.map
import runtime.json.mapArray
import runtime.json.parseObject

class NewWorkspacesStateSerialization : EntitySerialization<WorkspacesState> {
    override suspend fun serialize(entity: WorkspacesState): String {
        val mapper = jsonTreeParser
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val rootContext = JsonBuilderContext(root, factory, mapper)
        // The active workspace is stored by its server URL
        rootContext.putString("active", entity.activeWorkspace?.serverUrl)
        // The array is attached to the root before it is filled; entries added later in the loop
        // still appear in the output because the root holds this same node.
        val allNode = rootContext.factory.arrayNode()
        rootContext.node.set<JsonNode>("all", allNode)
        val all = JsonArrayBuilderContext(allNode, rootContext.factory, rootContext.mapper)
        for (value in entity.knownWorkspaces) {
            val valueNode = all.factory.objectNode()
            val node = JsonBuilderContext(valueNode, all.factory, all.mapper)
            node.putString("serverUrl", value.serverUrl)
            val loggedInfo = value.loggedWorkspaceInfo
            if (loggedInfo != null) {
                // The flag tells loadEntity whether to read the login and token fields that follow
                // in this object.
                node.putBoolean(true, "withInfo")
                node.putString("orgId", loggedInfo.orgId)
                node.putString("userId", loggedInfo.userId)
                node.putString("logoId", loggedInfo.logoId)
                node.putString("name", loggedInfo.name)
                node.putString("slogan", loggedInfo.slogan)
                val tokenInfo = loggedInfo.tokenInfo
                node.putString("accessToken", tokenInfo.accessToken)
                node.putString("expires", tokenInfo.expires)
                node.putString("refreshToken", tokenInfo.refreshToken)
                node.putString("logoutUrl", tokenInfo.logoutUrl)
            } else {
                node.putBoolean(false, "withInfo")
            }
            all.array.add(valueNode)
        }
        // The tree is written to a string only after every workspace entry has been added.
        return mapper.writeValueAsString(root)
    }

    override suspend fun loadEntity(text: String): WorkspacesState {
        logger.debug { "deserialize $text" }

        return parseObject(text).map {
            // Entries are parsed in array order before "active" is resolved, because the lookup
            // below searches this list.
            val allWorkspaces = mapArray("all", fun JsonArrayParser.(): WorkspaceInfo {
                // A missing "serverUrl" or "withInfo" key makes node[...] null and throws here.
                val serverUrl = node["serverUrl"].asText()
                val loggedIn = node["withInfo"].asBoolean()
                return if (loggedIn) {
                    // orgId, userId, name, accessToken and logoutUrl are read without a null
                    // check, so a logged-in entry missing any of them fails. The fields read with
                    // ?. become null when their key is absent.
                    WorkspaceInfo(
                        serverUrl = serverUrl,
                        loggedWorkspaceInfo = LoggedWorkspaceInfo(
                            orgId = node["orgId"].asText(),
                            userId = node["userId"].asText(),
                            logoId = node["logoId"]?.asText(),
                            name = node["name"].asText(),
                            slogan = node["slogan"]?.asText(),
                            tokenInfo = ParcelableTokenInfo(
                                accessToken = node["accessToken"].asText(),
                                expires = node["expires"]?.asText(),
                                refreshToken = node["refreshToken"]?.asText(),
                                logoutUrl = node["logoutUrl"].asText()
                            )
                        )
                    )
                } else {
                    WorkspaceInfo(serverUrl = serverUrl, loggedWorkspaceInfo = null)
                }
            })
            // Example: if "active" holds the URL of the second of two entries, that second entry
            // becomes active. A URL matching no entry gives null, and duplicate URLs resolve to
            // the first match.
            val activeWorkspace = getString("active")?.let { activeServerUrl ->
                allWorkspaces.firstOrNull { it.serverUrl == activeServerUrl }
            }
            WorkspacesState(
                knownWorkspaces = allWorkspaces,
                activeWorkspace = activeWorkspace
            )
        }
    }

    /**
     * Supplies the logger that loadEntity writes its debug message to.
     */
    companion object : KLogging()
}
