/*
 * Sends the M2 resolveMention2 call with a single mention field and turns the reply into an Unfurl
 * through parseUnfurl. invoke builds the request object from a node factory derived from args.
 * CommonHelpers then adds the field and wraps the node for callWithParserDefaults.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseUnfurl
import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class M2CompatProxyResolveMention2Result(
    private val proxy: M2CompatProxy,
    private val mention: String?
) {
    suspend operator fun invoke(args: Any): Any {
        val factory = CommonHelpers.newNodeFactory(args, 0)
        val node = ObjectNode(factory)
        val `$dataRequest` = JsonBuilderContext(node, factory, objectMapper)
        val requestData = CommonHelpers.addStringFieldAndWrap(`$dataRequest`, "mention", mention, node)
        return ApiService.callWithParserDefaults(proxy.service, "M2", "resolveMention2", requestData) { `$packet`, `$callContext` -> parseUnfurl(`$packet`, `$callContext`) }
    }
}
