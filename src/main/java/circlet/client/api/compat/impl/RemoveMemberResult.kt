/*
 * Sends a removeMember request to the Projects service without parsing any result. The body is an
 * ObjectNode. projectId is put through the builder context, and profileId is passed together with
 * that node to addStringFieldAndWrap, whose return value becomes the payload for callDefaults.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RemoveMemberResult(private val proxy: ProjectsCompatProxy, private val projectId: String?, private val profileId: String?) {
    suspend fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("projectId", projectId)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "profileId", profileId, node)
        ApiService.callDefaults(proxy.api, "Projects", "removeMember", wrapper, true)
    }
}
