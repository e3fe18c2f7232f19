package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds and sends the createRole request; proxy is held but not read.
 */
internal class CreateRoleResult(
    private val proxy: TeamDirectoryProxy,
    private val name: String?,
    private val parentId: String?
) : suspend () -> Ref {
    override suspend fun invoke(): Ref {
        val result = JsonNodeFactory(false)
        val root = ObjectNode(result)
        val localContext = JsonBuilderContext(root, result, objectMapper)
        // name is passed to putString even when null, while parentId is added only when non-null.
        localContext.putString("name", name)
        if (parentId != null) localContext.putString("parentId", parentId)
        // The reply is parsed into a Ref by CreateRoleResultElement.
        return ApiService.callNotNullDefaults(
            null,
            serviceId = "TeamDirectory",
            functionName = "createRole",
            args = JsonObjectWrapper(root),
            readOnly = true,
            resultElement = CreateRoleResultElement()
        )
    }

}
