/*
 * Implements the ComposerPackages operations as remote calls. Each of the four methods builds a
 * JSON request with buildRequest and hands it to ApiService under the service name
 * "ComposerPackages", using its own method name as the function name. Add and get use
 * callNotNullDefaults with a success callback that turns the response JSON into a value. Delete
 * and update use callDefaults and return nothing. The class keeps no state, so calls can happen in
 * any order.
 */
package circlet.packages.composer.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.client.api.packages.PackagesExecutionResult
import circlet.packages.composer.ComposerPackages
import circlet.packages.composer.ComposerVcsConnection
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asObject
import runtime.json.asText
import runtime.json.getElement
import runtime.json.objectMapper

class ComposerPackagesProxy : ComposerPackages {

    override suspend fun addComposerVcsSpaceConnection(
        packageProjectIdentifier: ProjectIdentifier,
        packageRepositoryIdentifier: PackageRepositoryIdentifier,
        connection: ComposerVcsConnection,
    ): PackagesExecutionResult {
        // Add, update and delete all send the connection; only getComposerVcsConnections passes
        // null.
        val request = buildRequest(
            packageProjectIdentifier,
            packageRepositoryIdentifier,
            connection
        )

        // The callback ignores its second argument and maps the response through
        // parseExecutionResult. A missing or unknown className therefore surfaces from this call
        // as an IllegalStateException.
        return ApiService.callNotNullDefaults(
            url = null,
            service = "ComposerPackages",
            functionName = "addComposerVcsSpaceConnection",
            request = request,
            wrap = true,
            success = { json, _ -> parseExecutionResult(json) }
        )
    }

    override suspend fun deleteComposerVcsSpaceConnection(
        packageProjectIdentifier: ProjectIdentifier,
        packageRepositoryIdentifier: PackageRepositoryIdentifier,
        connection: ComposerVcsConnection,
    ) {
        val request = buildRequest(
            packageProjectIdentifier,
            packageRepositoryIdentifier,
            connection
        )

        // No success callback is given, so this method returns Unit and reads no result value
        // here.
        ApiService.callDefaults(
            url = null,
            service = "ComposerPackages",
            functionName = "deleteComposerVcsSpaceConnection",
            request = request,
            wrap = true
        )
    }

    override suspend fun getComposerVcsConnections(
        packageProjectIdentifier: ProjectIdentifier,
        packageRepositoryIdentifier: PackageRepositoryIdentifier,
    ): List<ComposerVcsConnection> {
        // Passing null leaves out the connection field, so this request carries only the two
        // identifier fields.
        val request = buildRequest(
            packageProjectIdentifier,
            packageRepositoryIdentifier,
            null
        )

        // Unlike add, this callback passes the context argument to the parser as well as the JSON.
        return ApiService.callNotNullDefaults(
            url = null,
            service = "ComposerPackages",
            functionName = "getComposerVcsConnections",
            request = request,
            wrap = true,
            success = { json, context -> parseComposerVcsConnections(json, context) }
        )
    }

    override suspend fun updateComposerVcsSpaceConnection(
        packageProjectIdentifier: ProjectIdentifier,
        packageRepositoryIdentifier: PackageRepositoryIdentifier,
        connection: ComposerVcsConnection,
    ) {
        val request = buildRequest(
            packageProjectIdentifier,
            packageRepositoryIdentifier,
            connection
        )

        ApiService.callDefaults(
            url = null,
            service = "ComposerPackages",
            functionName = "updateComposerVcsSpaceConnection",
            request = request,
            wrap = true
        )
    }

    // The "connection" field is only written when a connection is given.
    private fun buildRequest(
        packageProjectIdentifier: ProjectIdentifier,
        packageRepositoryIdentifier: PackageRepositoryIdentifier,
        connection: ComposerVcsConnection?,
    ): JsonObjectWrapper {
        // A fresh factory and root node are made on every call, so no two requests share JSON
        // nodes. The false argument turns off Jackson's exact BigDecimal handling for decimal
        // nodes.
        val factory = JsonNodeFactory(false)
        val root: ObjectNode = ObjectNode(factory)
        // The builder is given root, and root itself is the node wrapped and returned at the end.
        val req = JsonBuilderContext(root, factory, objectMapper)

        req.field("packageProjectIdentifier").obj { }
        req.field("packageRepositoryIdentifier").obj { }
        if (connection != null) {
            req.field("connection").obj { }
        }

        return JsonObjectWrapper(root)
    }

    private fun parseExecutionResult(element: JsonElement): PackagesExecutionResult {
        val root = element.asObject()
        // The safe calls turn an absent className into null rather than failing here. A present
        // element that is not a JsonValue fails the cast instead.
        val className = (getElement("className", root) as JsonValue?)?.asText()

        // For example, {"className":"Failure","error":"x"} gives Failure(error = "x"),
        // {"className":"Success"} gives the Success object, and any other name throws.
        return when (className) {
            null -> throw IllegalStateException("Class name is not found")
            "Failure" -> {
                // A Failure must carry an error. The !! makes a missing error field throw a
                // NullPointerException instead of building a Failure without a message.
                val error = (getElement("error", root)!! as JsonValue).asText()
                PackagesExecutionResult.Failure(error = error)
            }
            "Success" -> PackagesExecutionResult.Success
            else -> throw IllegalStateException("Class name is not recognized")
        }
    }
}
