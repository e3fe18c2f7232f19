/*
 * Builds a JSON request whose "project" field holds the serialized project identifier. It sends
 * the request as CodeReviewService.hasReviewsInProject through the proxy's API service and returns
 * whatever parseHasReviewsInProject makes of the reply.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class HasReviewsInProjectResult(private val proxy: CodeReviewServiceProxy, private val identifier: ProjectIdentifier?) {
    suspend fun execute(): Any? {
        val __jsonNodeFactory = JsonNodeFactory(false)
        val __node__ = ObjectNode(__jsonNodeFactory)
        // The "project" slot comes from a builder over the root node that is never stored. Its
        // factory and object mapper are reused so the nested object is built with the same
        // settings as the root.
        val __project__ = JsonBuilderContext(__node__, __jsonNodeFactory, objectMapper).value("project")
        val __projectFactory__ = __project__.factory
        val __projectNode__ = CommonHelpers.newObjectNode(__projectFactory__, __projectFactory__)
        val __projectBuilder__ = JsonBuilderContext(__projectNode__, __projectFactory__, __project__.objectMapper)
        // A null identifier skips serialization, so the project node stays an empty object.
        identifier?.let {
            serializeProjectIdentifier(it, __projectBuilder__, proxy.apiService.serializationRegistry)
        }
        val __wrapper__ = JsonRequestWrapper.applyAndWrap(__project__.setter, __projectNode__, __node__)
        return proxy.apiService.callNotNullDefaults(
            "CodeReviewService",
            "hasReviewsInProject",
            __wrapper__,
            true
        ) { element, context -> parseHasReviewsInProject(element, context) }
    }
}
