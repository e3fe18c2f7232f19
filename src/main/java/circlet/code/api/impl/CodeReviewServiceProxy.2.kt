/*
 * Implements CodeReviewService on the client side by building a JSON request object for each
 * method and sending it through apiService.callNotNullDefaults, named by the service and method
 * strings. Every method runs inside decorator.call and passes a lambda that turns the returned
 * element into the result type. The two branch-related methods build a nested "project" object
 * with its own builder context before adding their string fields. Two responses are read inline as
 * a single boolean, while the quality gate response goes to parseQualityGate.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.PrincipalCodeReviewSettings
import circlet.code.api.ProtectedBranchSettings
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.getElement
import runtime.json.objectMapper

/**
 * All calls go through the decorator and apiService passed in here; the class keeps no other
 * state.
 */
internal class CodeReviewServiceProxy(
    private val apiService: ApiService,
    private val decorator: Decorator
) : CodeReviewService {
    suspend override fun getPrincipalSettings(): PrincipalCodeReviewSettings {
        return decorator.call {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // The request carries no fields, so the server receives an empty JSON object.
            val __jw = JsonObjectWrapper(node)
            apiService.callNotNullDefaults("CodeReviewService", "getPrincipalSettings", __jw, true) { element, _ ->
                val autoCloseMyReviews = getElement("autoCloseMyReviews", element as JsonObject)
                // The !! throws when the response has no autoCloseMyReviews field, so the
                // default-filled response must contain it.
                PrincipalCodeReviewSettings(autoCloseMyReviews = (autoCloseMyReviews!! as JsonValue).asBoolean())
            }
        }
    }

    suspend override fun getProtectedBranchSettings(repositoryName: String, branchName: String, containerId: circlet.client.api.ProjectIdentifier?): ProtectedBranchSettings {
        return decorator.call {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val __builder = JsonBuilderContext(node, factory, objectMapper)
            // "project" is always written; it stays an empty object when no identifier is given
            val projectContext = __builder.addObject("project")
            // The nested builder reuses the node factory and mapper of the context returned by
            // addObject, so the project node is built the same way as its parent.
            val projectFactory = projectContext.nodeFactory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            containerId?.let { identifier ->
                serializeProjectIdentifier(identifier, projectBuilder, apiService.serializationRegistry)
            }
            // The identifier is written into projectNode before the node goes to the sink, so the
            // node handed over already holds it.
            projectContext.sink.invoke(projectNode)
            __builder.addStringField("repositoryName", repositoryName)
            // The branchName parameter is sent under the key "branch".
            __builder.addStringField("branch", branchName)
            val __jw = JsonObjectWrapper(node)
            apiService.callNotNullDefaults("CodeReviewService", "getProtectedBranchSettings", __jw, true) { element, _ ->
                val enforceLinearHistory = getElement("enforceLinearHistory", element as JsonObject)
                // As in getPrincipalSettings, a missing enforceLinearHistory field makes the !!
                // throw.
                ProtectedBranchSettings(enforceLinearHistory = (enforceLinearHistory!! as JsonValue).asBoolean())
            }
        }
    }

    suspend override fun getQualityGate(repositoryName: String, featureBranch: String, containerId: circlet.client.api.ProjectIdentifier?): MergeRequestQualityGateSettings {
        return decorator.call {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val __builder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = __builder.addObject("project")
            val projectFactory = projectContext.nodeFactory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            containerId?.let { identifier ->
                serializeProjectIdentifier(identifier, projectBuilder, apiService.serializationRegistry)
            }
            projectContext.sink.invoke(projectNode)
            __builder.addStringField("repositoryName", repositoryName)
            // Apart from this key, "featureBranch" instead of "branch", the request matches
            // getProtectedBranchSettings.
            __builder.addStringField("featureBranch", featureBranch)
            val __jw = JsonObjectWrapper(node)
            // Unlike the other two methods, the response context is forwarded, and all parsing is
            // left to parseQualityGate.
            apiService.callNotNullDefaults("CodeReviewService", "getQualityGate", __jw, true) { element, context ->
                parseQualityGate(element, context)
            }
        }
    }
}
