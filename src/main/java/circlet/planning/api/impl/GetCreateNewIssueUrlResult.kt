package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.CommonIssueFlags
import circlet.client.api.apps.ApplicationIdentifier
import circlet.planning.CreateExternalIssueRequest
import circlet.platform.api.Either
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

/**
 * Returns the url to create a new external issue in.
 * @param request Optional request describing the external issue being created
 * @param summary The initial summary for the new external issue
 * @param description The initial description for the new external issue
 * @param issuePrefix The external issue prefix defining the target external issue tracker to create an issue in
 * @param application Optional application identifier
 *
 * Returns The url to create a new issue in
 */
public suspend fun ExternalIssuesProxy.getCreateNewIssueUrlResult(
    request: CreateExternalIssueRequest?,
    summary: String?,
    description: String?,
    issuePrefix: String?,
    application: ApplicationIdentifier?
): Either<String> {
    requireApiFlag(CommonIssueFlags.ExternalIssues, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val ctx = JsonBuilderContext(node, factory, objectMapper)
    // "application" is always written, as an empty object when no application is given
    val applicationField = ctx.field("application")
    val applicationFactory = applicationField.nodeFactory
    val applicationNode = CommonHelpers.newObjectNode(applicationFactory, applicationFactory)
    val applicationCtx = JsonBuilderContext(applicationNode, applicationFactory, applicationField.mapper)
    application?.let { writeApplicationIdentifier(it, applicationCtx, service.serializationRegistry) }
    // The application node is attached even when empty, so the server always sees the field.
    applicationField.sink.invoke(applicationNode)
    request?.let {
        val requestField = ctx.field("request")
        val requestFactory = requestField.nodeFactory
        val requestNode = CommonHelpers.newObjectNode(requestFactory, requestFactory)
        val requestCtx = JsonBuilderContext(requestNode, requestFactory, requestField.mapper)
        with(service.serializationRegistry) {
            // The class name goes in first so the server can choose the concrete request type
            // before reading its fields.
            requestCtx.addString("className", request::class.simpleName!!)
            // The runtime class, not the declared type, drives serialization, so subtype fields
            // are included.
            serialize(request, request::class, requestCtx)
        }
        requestField.sink.invoke(requestNode)
    }
    // Null text arguments are left out of the payload entirely rather than sent as JSON nulls.
    summary?.let { ctx.addString("summary", it) }
    description?.let { ctx.addString("description", it) }
    issuePrefix?.let { ctx.addString("issuePrefix", it) }
    val payload = JsonObjectWrapper(node)
    
    // The response must carry "className"; only "Error" (reads "message") and "Value" (reads
    // "value") are accepted, anything else throws.
    return service.callNotNullDefaults("ExternalIssues", "getCreateNewIssueUrl", payload, true, { json, _ ->
        val jsonObject = json as JsonObject
        val className = getElement("className", jsonObject)?.let { (it as JsonValue).asText2() }
        when (className) {
            "Error" -> Either.Error((getElement("message", jsonObject)!! as JsonValue).asText2())
            "Value" -> Either.Value((getElement("value", jsonObject)!! as JsonValue).asText2())
            // A missing class name is an error, not an empty result.
            null -> throw IllegalStateException("Class name is not found")
            else -> throw IllegalStateException("Class name is not recognized")
        }
    })
}
