/*
 * Sends a principal's code review settings as the CodeReviewService "alterPrincipalSettings" call,
 * inside the proxy's decorator, using a JSON object whose only member is "settings".
 */
package circlet.code.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.code.api.PrincipalCodeReviewSettings
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

suspend fun CodeReviewServiceProxy.alterPrincipalSettings(settings: PrincipalCodeReviewSettings?) {
    return decorator.decorate {
        val factory: JsonNodeFactory = objectMapper.getNodeFactory()
        val root: ObjectNode = ObjectNode(factory)
        val tmpBuilder: JsonBuilderContext = JsonBuilderContext(root, factory, objectMapper)
        val settingsValue: JsonValueBuilderContext = tmpBuilder.addValue("settings")
        val settingsFactory: JsonNodeFactory = settingsValue.nodeFactory
        val settingsNode: ObjectNode = ObjectNode(settingsFactory)
        val aCtx: JsonBuilderContext = JsonBuilderContext(settingsNode, settingsFactory, settingsValue.mapper)

        // The settings field enabled is written under the key "autoCloseMyReviews"; with null
        // settings the "settings" member is still present, as an empty object.
        if (settings != null) {
            aCtx.addBoolean(settings.enabled, "autoCloseMyReviews")
        }

        // Stores the settings node into the root object and wraps the root for the request.
        val wrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(settingsValue.sink, settingsNode, root)
        val service: ApiService = apiService
        // The call is made only after the wrapper is built, so the request carries the filled
        // settings node.
        ApiService.callDefaults(service, "CodeReviewService", "alterPrincipalSettings", wrapper, true)
        Unit
    }
}
