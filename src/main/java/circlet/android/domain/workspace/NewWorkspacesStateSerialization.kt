package circlet.android.domain.workspace

import circlet.android.domain.push.ParcelableTokenInfo
import circlet.common.entity.EntitySerialization

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.klogging.KLogging

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.getString
import runtime.json.jsonTreeParser
import runtime.json.map
import runtime.json.mapArray
import runtime.json.parseObject

/**
 * Stores workspace state as JSON with an "active" server URL and an "all" array, one object per
 * known workspace.
 */
class NewWorkspacesStateSerialization : EntitySerialization<WorkspacesState> {
    override suspend fun serialize(entity: WorkspacesState): String {
        val mapper = jsonTreeParser
        val factory = JsonNodeFactory(false)
        val root = ObjectNode(factory)
        val rootContext = JsonBuilderContext(root, factory, mapper)
        // The active workspace is stored by its server URL
        rootContext.putString("active", entity.activeWorkspace?.serverUrl)
        val allNode = rootContext.factory.arrayNode()
        rootContext.node.set<JsonNode>("all", allNode)
        val all = JsonArrayBuilderContext(allNode, rootContext.factory, rootContext.mapper)
        for (value in entity.knownWorkspaces) {
            val valueNode = all.factory.objectNode()
            val node = JsonBuilderContext(valueNode, all.factory, all.mapper)
            node.putString("serverUrl", value.serverUrl)
            val loggedInfo = value.loggedWorkspaceInfo
            if (loggedInfo != null) {
                // The "withInfo" flag tells deserialize whether to read the login fields; without
                // it a logged-out entry could not be told apart.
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
            all.node.add(valueNode)
        }
        // Only root is written; "all" was attached to it before being filled, so later additions
        // to allNode still appear in the output.
        return mapper.writeValueAsString(root)
    }

    override suspend fun loadEntity(text: String): WorkspacesState {
        logger.debug { "deserialize $text" }

        return parseObject(text).map {
            val allWorkspaces = mapArray("all") {
                // A missing "serverUrl" or "withInfo" key makes obj[...] null and throws here.
                val serverUrl = obj["serverUrl"].asText()
                val loggedIn = obj["withInfo"].asBoolean()
                // Only "logoId", "slogan", "expires" and "refreshToken" are read null-safely; the
                // other login fields must be present when "withInfo" is true.
                if (loggedIn) {
                    WorkspaceInfo(
                        serverUrl = serverUrl,
                        loggedWorkspaceInfo = LoggedWorkspaceInfo(
                            orgId = obj["orgId"].asText(),
                            userId = obj["userId"].asText(),
                            logoId = obj["logoId"]?.asText(),
                            name = obj["name"].asText(),
                            slogan = obj["slogan"]?.asText(),
                            tokenInfo = ParcelableTokenInfo(
                                accessToken = obj["accessToken"].asText(),
                                expires = obj["expires"]?.asText(),
                                refreshToken = obj["refreshToken"]?.asText(),
                                logoutUrl = obj["logoutUrl"].asText()
                            )
                        )
                    )
                } else {
                    WorkspaceInfo(serverUrl = serverUrl, loggedWorkspaceInfo = null)
                }
            }
            // The active workspace is matched by server URL; if none of the entries match, or
            // "active" is absent, there is no active workspace.
            val activeWorkspace = getString("active")?.let { activeServerUrl ->
                allWorkspaces.firstOrNull { it.serverUrl == activeServerUrl }
            }
            WorkspacesState(
                knownWorkspaces = allWorkspaces,
                activeWorkspace = activeWorkspace
            )
        }
    }

    companion object : KLogging()
}
