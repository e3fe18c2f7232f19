/*
 * Builds JSON request bodies for the "ExternalIssues" remote service and sends them through the
 * injected ApiService. Each public suspend method runs inside decorator.decorate and checks the
 * ExternalIssues API flag before building anything. It then fills a fresh Jackson ObjectNode
 * through JsonBuilderContext wrappers, attaching nested objects and arrays through child contexts.
 * The finished root is passed to service.call wrapped in JsonObjectWrapper, with includeIndex set.
 * Calls share no mutable state beyond service and decorator, because every call creates its own
 * node factory and tree.
 */
package circlet.planning.api.impl

import circlet.client.api.CommonIssueFlags
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.planning.ExternalIssueDataIn
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/*
    API for setting external issue data
*/
class ExternalIssuesProxy(val service: ApiService, val decorator : ExternalIssuesDecorator) {


    /**
     * Sends the prefix and an "issues" array with one object per element, each written by
     * writeExternalIssue using the service's serialization registry; an empty list still sends
     * "issues" as an empty array.
     */
    suspend fun provideExternalIssuesData(
        issuePrefix : String,
        issues: List<ExternalIssueDataIn>
      ) {
        decorator.decorate {
            // The flag check comes first, so no serialization work happens before it has run.
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            // Jackson's false flag means decimal values are not kept with exact BigDecimal scale.
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val rootContext = JsonBuilderContext(rootNode, factory, objectMapper)
            rootContext.put("issuePrefix", issuePrefix)
            run {
                val arrayNode = ArrayNode(rootContext.factory)
                // The array is attached to the root while it is still empty; elements added to
                // arrayNode later still show up in the tree because the root holds the same
                // mutable node.
                rootContext.node.replace("issues", arrayNode)
                val context1 = JsonArrayBuilderContext(arrayNode, rootContext.factory, rootContext.objectMapper)
                for (element in issues) {
                    // Each element gets its own child context and a new ObjectNode, which is
                    // filled completely before being handed on.
                    val context2 = context1.value()
                    val elementNode = ObjectNode(context2.factory)
                    writeExternalIssue(element, JsonBuilderContext(elementNode, context2.factory, context2.objectMapper), service.serializationRegistry)
                    // hand the filled object over to the array
                    context2.consumer(elementNode)
                }
            }
            service.call("ExternalIssues", "provideExternalIssuesData", JsonObjectWrapper(rootNode), includeIndex = true)
        }
    }


    /**
     * Sends issuePrefix, issueId, a project object and a "codeReviewIds" array of serialized
     * review identifiers.
     */
    suspend fun removeCodeReviewLinks(
        issuePrefix : String,
        issueId : String,
        project: ProjectIdentifier?,
        codeReviewIds: List<ReviewIdentifier>
    ) {
        decorator.decorate {
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val rootContext = JsonBuilderContext(rootNode, factory, objectMapper)
            rootContext.put("issuePrefix", issuePrefix)
            rootContext.put("issueId", issueId)
            run {
                // The project object is created in a child context keyed "project" and filled only
                // when project is non-null.
                val context1 = rootContext.value("project")
                val projectNode = ObjectNode(context1.factory)
                val projectContext = JsonBuilderContext(projectNode, context1.factory, context1.objectMapper)
                if (project != null) {
                    writeProjectIdentifier(project, projectContext, service.serializationRegistry)
                }
                // This runs even when project is null, so a null project is sent as "project": {}
                // and the key is never left out.
                context1.consumer(projectNode)
            }
            run {
                val arrayNode = ArrayNode(rootContext.factory)
                rootContext.node.replace("codeReviewIds", arrayNode)
                val context1 = JsonArrayBuilderContext(arrayNode, rootContext.factory, rootContext.objectMapper)
                for (element in codeReviewIds) {
                    val context2 = context1.value()
                    val elementNode = ObjectNode(context2.factory)
                    writeReviewIdentifier(element, JsonBuilderContext(elementNode, context2.factory, context2.objectMapper), service.serializationRegistry)
                    context2.consumer(elementNode)
                }
            }
            // The method name string must match the remote operation name, because it is the only
            // routing information besides the "ExternalIssues" service name.
            service.call("ExternalIssues", "removeCodeReviewLinks", JsonObjectWrapper(rootNode), includeIndex = true)
        }
    }

    /**
     * Like removeCodeReviewLinks, but it adds a repository string and sends commit ids as plain
     * strings.
     */
    suspend fun removeCommitLinks(
        issuePrefix : String,
        issueId : String,
        repository: String,
        project: ProjectIdentifier?,
        commitIds: List<String>) {
        decorator.decorate {
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val rootContext = JsonBuilderContext(rootNode, factory, objectMapper)
            rootContext.put("issuePrefix", issuePrefix)
            rootContext.put("issueId", issueId)
            run {
                val context1 = rootContext.value("project")
                val projectNode = ObjectNode(context1.factory)
                val projectContext = JsonBuilderContext(projectNode, context1.factory, context1.objectMapper)
                if (project != null) {
                    writeProjectIdentifier(project, projectContext, service.serializationRegistry)
                }
                context1.consumer(projectNode)
            }
            // ObjectNode keeps keys in the order they are put, so repository appears after project
            // in the body.
            rootContext.put("repository", repository)
            run {
                val arrayNode = ArrayNode(rootContext.factory)
                rootContext.node.replace("commitIds", arrayNode)
                val context1 = JsonArrayBuilderContext(arrayNode, rootContext.factory, rootContext.objectMapper)
                for (element in commitIds) {
                    // Commit ids are plain strings, so they are added directly with no per-element
                    // object or serializer.
                    context1.add(element)
                }
            }
            service.call("ExternalIssues", "removeCommitLinks", JsonObjectWrapper(rootNode), includeIndex = true)
        }
    }

    /**
     * Sends only scalar fields plus the project object. There is no array, and a null project
     * again becomes an empty object.
     */
    suspend fun setDefaultTargetStatusForMergeRequestMerge(
        issuePrefix: String,
        targetStatus: String,
        application: String,
        project: ProjectIdentifier?
    ) {
        decorator.decorate {
            requireApiFlag(CommonIssueFlags.ExternalIssues, service)
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val rootContext = JsonBuilderContext(rootNode, factory, objectMapper)
            rootContext.put("issuePrefix", issuePrefix)
            rootContext.put("targetStatus", targetStatus)
            rootContext.put("application", application)
            run {
                val context1 = rootContext.value("project")
                val projectNode = ObjectNode(context1.factory)
                val projectContext = JsonBuilderContext(projectNode, context1.factory, context1.objectMapper)
                if (project != null) {
                    writeProjectIdentifier(project, projectContext, service.serializationRegistry)
                }
                context1.consumer(projectNode)
            }
            // Nothing is returned to the caller; only the call's side effect matters here.
            service.call("ExternalIssues", "setDefaultTargetStatusForMergeRequestMerge", JsonObjectWrapper(rootNode), includeIndex = true)
        }
    }


}
