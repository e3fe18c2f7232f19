/*
 * Client-side proxy that turns each ExtensionActionsService call into a remote call. Each method
 * builds a JSON object from its arguments, sends it through the ApiService under the service and
 * method names, and parses the reply into action definitions or a result. Every request is built
 * and sent inside decorator.decorate, so whatever the decorator adds wraps the whole call. Project
 * keys are written as nested objects by serializeProjectKey using the service's serialization
 * registry, while plain strings become top-level fields. The constructor registers the service
 * name with the transport before any method can run.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.ExtensionActionRequest
import circlet.client.api.ExtensionActionResult
import circlet.client.api.ExtensionActionsService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal class ExtensionActionsServiceProxy(service: ApiService, decorator: ExtensionActionsServiceApiDecorators) : ExtensionActionsService {
    /**
     * Kept as a field so each method's decorate block and call use the same service that was
     * passed to the constructor.
     */
    val service: ApiService = service
    /**
     * Typed as the general ApiDecorator, although the constructor takes the service-specific
     * decorators.
     */
    val decorator: ApiDecorator = decorator
    init {
        // Runs once per proxy, and the name registered here is the same one every method passes to
        // service.call.
        service.transport.register("ExtensionActionsService", "ba30c469712607eebb04b07f92d704e9051198f8")
    }

    override suspend fun getReviewCustomActions(project: ProjectKey, reviewId: String) : List<ExtensionActionDefinition> {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            // The project is built in its own object node with the field's factory and mapper. It
            // is sunk into the field only after serializeProjectKey has filled it, so the request
            // carries a complete nested object.
            val projectValue = ctx.field("project")
            val projectFactory = projectValue.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            if (project != null) serializeProjectKey(project, projectCtx, service.serializationRegistry)
            projectValue.sink(projectNode)
            // The wrapper used as the request body is made from ctx, the reviewId field and the
            // root node.
            val wrapper = CommonHelpers.addStringFieldAndWrap(ctx, "reviewId", reviewId, node)
            // The reply is parsed as a list of ExtensionActionDefinition records, using the
            // registry that the call supplies.
            service.call("ExtensionActionsService", "getReviewCustomActions", wrapper, true) { result, registry ->
                parseRecordList<ExtensionActionDefinition>(result, registry, "ExtensionActionDefinition")
            }
        }
    }

    suspend fun getAvailableBranchActions(project: ProjectKey, repository: String, branch: String) : List<ExtensionActionDefinition> {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            val projectValue = ctx.field("project")
            val projectFactory = projectValue.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            if (project != null) serializeProjectKey(project, projectCtx, service.serializationRegistry)
            projectValue.sink(projectNode)
            // Repository and then branch go in as plain string fields beside the nested project
            // object.
            ctx.putValue("repository", repository)
            val wrapper = CommonHelpers.addStringFieldAndWrap(ctx, "branch", branch, node)
            service.call("ExtensionActionsService", "getAvailableBranchActions", wrapper, true) { result, registry ->
                parseRecordList<ExtensionActionDefinition>(result, registry, "ExtensionActionDefinition")
            }
        }
    }

    override suspend fun listActions(projectKey: ProjectKey, extensionType: String) : List<ExtensionActionDefinition> {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            // Unlike the other methods, this one writes the key through putObject under the name
            // projectKey, so the request field is projectKey rather than project.
            ctx.putObject("projectKey") { serializeProjectKey(projectKey, this, service.serializationRegistry) }
            val wrapper = CommonHelpers.addStringFieldAndWrap(ctx, "extensionType", extensionType, node)
            service.call("ExtensionActionsService", "listActions", wrapper, true) { result, registry ->
                parseRecordList<ExtensionActionDefinition>(result, registry, "ExtensionActionDefinition")
            }
        }
    }

    override suspend fun runAction(project: ProjectKey, action: ExtensionActionRequest) : ExtensionActionResult {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val node = ObjectNode(factory)
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            val projectValue = ctx.field("project")
            val projectFactory = projectValue.factory
            val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
            val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            if (project != null) serializeProjectKey(project, projectCtx, service.serializationRegistry)
            projectValue.sink(projectNode)
            // The action object is built the same way as project: filled in its own node, then
            // sunk into the action field.
            val actionValue = ctx.field("action")
            val actionFactory = actionValue.factory
            val actionNode = CommonHelpers.newObjectNode(actionFactory, actionFactory)
            val actionCtx = JsonBuilderContext(actionNode, actionFactory, actionValue.mapper)
            if (action != null) {
                val argumentsFactory = actionCtx.factory
                val argumentsNode = CommonHelpers.newArrayNode(argumentsFactory, argumentsFactory)
                // The empty array is attached before it is filled. Jackson keeps the reference, so
                // elements added in the loop still appear in the request.
                actionCtx.node.replace("arguments", argumentsNode)
                val argumentsCtx = JsonArrayBuilderContext(argumentsNode, argumentsFactory, actionCtx.mapper)
                // Each argument becomes an object with key and value fields, appended in list
                // order. An empty list leaves an empty arguments array.
                for (argument in action.arguments) {
                    val argumentValue = argumentsCtx.newElement()
                    val argumentFactory = argumentValue.factory
                    val argumentNode = CommonHelpers.newObjectNode(argumentFactory, argumentFactory)
                    val argumentCtx = JsonBuilderContext(argumentNode, argumentFactory, argumentValue.mapper)
                    argumentCtx.putValue("key", argument.key)
                    argumentCtx.putValue("value", argument.value)
                    argumentValue.sink(argumentNode)
                }
                // The id is set after arguments, so the action object holds arguments first and
                // then id.
                actionCtx.putValue("id", action.id)
            }
            actionValue.sink(actionNode)
            // No trailing string field is added here, so the root node is wrapped directly.
            val wrapper = JsonObjectWrapper(node)
            // The reply is parsed as a single ExtensionActionResult record.
            service.call("ExtensionActionsService", "runAction", wrapper, true) { json, context -> parseRecord<ExtensionActionResult>(json, context, "ExtensionActionResult") }
        }
    }

}
