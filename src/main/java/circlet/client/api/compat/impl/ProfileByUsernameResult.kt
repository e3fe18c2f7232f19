/*
 * Sends a TeamDirectory.profileByUsername request whose body is a single string field, username.
 * run follows the same steps as the id lookup. It creates a new node on each call, so no state
 * carries over between runs. It adds and wraps the field through
 * CommonHelpers.addStringFieldAndWrap and passes a ProfileByUsernameResultLambda to
 * ApiService.callWithParserDefaults to produce the nullable Ref.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public class ProfileByUsernameResult internal constructor(
    public val proxy: TeamDirectoryCompatProxy,
    public val username: String
) {
    public suspend fun run(): Ref<*>? {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "username", username, node)
        return ApiService.callWithParserDefaults(proxy.service,
            "TeamDirectory",
            "profileByUsername",
            wrapper,
            ProfileByUsernameResultLambda()
        )
    }
}
