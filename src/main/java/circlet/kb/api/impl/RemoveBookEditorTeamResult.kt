/*
 * Builds a removeBookEditorTeam request from bookTid and teamId and sends it through the proxy's
 * service. Each invoke call makes its own node factory and root object, so no JSON state carries
 * over between calls.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class RemoveBookEditorTeamResult(
    private val proxy: KnowledgeBaseServiceProxy,
    private val bookTid: String,
    private val teamId: String
) {

    suspend operator fun invoke() {
        val n0 = ProfileHelpers.newNodeFactory(Unit, 0)
        val n1 = ObjectNode(n0)
        val ctx = JsonBuilderContext(n1, n0, objectMapper)
        ctx.putString("bookTid", bookTid)
        // The wrapper returned here is built from the root n1 and teamId, and it is the exact body
        // passed to callDefaults.
        val res = ProfileHelpers.putObjectWrapper(ctx, "teamId", teamId, n1)
        val service = proxy.service
        service.callDefaults("KnowledgeBaseService", "removeBookEditorTeam", res, true)
    }
}
