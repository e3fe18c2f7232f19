/*
 * Builds the acceptSuggestedEdit request, with the project identifier nested as its own object and
 * the discussion id and commit message as strings, and sends the whole object through the proxy's
 * API service.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class AcceptSuggestedEditResult(
    val proxy: CodeReviewServiceProxy,
    val discussionId: String,
    val commitMessage: String,
    val project: ProjectIdentifier?
) {
    suspend operator fun invoke() {
        val builder = JsonBuilderContext(ObjectNode(JsonNodeFactory.instance), JsonNodeFactory.instance, objectMapper)
        run {
            val valueContext = builder.field("project")
            run {
                val node = ObjectNode(valueContext.factory)
                val projectBuilder = JsonBuilderContext(node, valueContext.factory, valueContext.mapper)
                // A null project still passes the empty node to the field's consumer, so "project"
                // holds an empty object rather than being left out.
                if (project != null) project.serializeProjectIdentifier(projectBuilder, proxy.apiService.serializationRegistry)
                valueContext.consumer.invoke(node)
            }
        }
        builder.putString("discussionId", discussionId)
        builder.putString("commitMessage", commitMessage)

        // callDefaults receives the finished object only after all three fields are written.
        val wrapper = JsonObjectWrapper(builder.node)
        proxy.apiService.callDefaults("CodeReviewService", "acceptSuggestedEdit", wrapper, true)
    }
}
