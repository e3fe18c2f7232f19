/*
 * Builds the JSON body of a createRepository request from the captured arguments and sends it
 * through ApiService.callNotNullDefaults. CreateRepositoryResultInnerLambda is passed along as the
 * parser for the response. invoke goes through create, so each run gets a new instance starting at
 * label 0. Step 0 assembles the body and issues the call. Step 1 returns the parsed response once
 * the call resumes this lambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryMode
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonConfig

internal class CreateRepositoryResultLambda(val proxy: ProjectPackagesProxy, val type: String?, val name: String?, val description: String?, val `public`: Boolean, val settings: ES_PackageRepositorySettings?, val connection: PackageRepositoryConnection?, val project: ProjectIdentifier?, val mode: PackageRepositoryMode?, completion: Continuation<Any?>?) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * 0 means the request has not been sent yet; 1 means the call is under way and the next resume
     * carries its result.
     */
    private var label: Int = 0

    /**
     * Copies every captured argument into a new instance tied to the given completion, so the
     * label of one run never leaks into another.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val lambda = CreateRepositoryResultLambda(proxy, type, name, description, `public`, settings, connection, project, mode, completion as Continuation<Any?>)
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as CreateRepositoryResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // getOrThrow rethrows a failure delivered to the first resume before any JSON is
                // built.
                val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
                val node = ObjectNode(factory)
                val jsonDsl = JsonBuilderContext(node, factory, jsonConfig)
                // The project entry is a nested object with its own factory and config, taken from
                // the context returned for the "project" key.
                val projectContext: JsonValueBuilderContext = jsonDsl.value("project")
                val projectFactory: JsonNodeFactory = projectContext.factory
                val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                JsonBuilderContext(projectNode, projectFactory, projectContext.config)
                if (project != null) {
                    throw NullPointerException()
                }
                // Hands the nested project object to the project context, which places it in the
                // outer body.
                projectContext.assign.invoke(projectNode)
                jsonDsl.putString("type", type)
                jsonDsl.putString("name", name)
                // description is optional and its key is left out when it is null, whereas type
                // and name are written with no such check.
                if (description != null) {
                    jsonDsl.putString("description", description)
                }
                // putBoolean takes the value first and the key second, unlike putString.
                jsonDsl.putBoolean(`public`, "public")
                if (settings == null) {
                    jsonDsl.value("mode")
                    if (mode != null) {
                        throw NullPointerException()
                    }
                    if (connection != null) {
                        val connectionContext: JsonValueBuilderContext = jsonDsl.value("connection")
                        val connectionFactory: JsonNodeFactory = connectionContext.factory
                        val connectionNode: ObjectNode = CommonHelpers.newObjectNode(connectionFactory, connectionFactory)
                        JsonBuilderContext(connectionNode, connectionFactory, connectionContext.config)
                        throw NullPointerException()
                    }
                    // The finished outer node becomes the request body.
                    val wrapper = JsonObjectWrapper(node)
                    val parser = CreateRepositoryResultInnerLambda(null)
                    // label must be 1 before this lambda is handed to the call as its
                    // continuation, so a later resume takes the branch that returns the response
                    // and does not rebuild the request.
                    label = 1
                    // The call's return value goes straight up: either the suspension marker or
                    // the already parsed response.
                    return ApiService.callNotNullDefaults(null, "ProjectPackages", "createRepository", wrapper, true, parser, this)
                }
                val settingsContext: JsonValueBuilderContext = jsonDsl.value("settings")
                val settingsFactory: JsonNodeFactory = settingsContext.factory
                val settingsNode: ObjectNode = CommonHelpers.newObjectNode(settingsFactory, settingsFactory)
                JsonBuilderContext(settingsNode, settingsFactory, settingsContext.config)
                throw NullPointerException()
            }
            1 -> {
                // Rethrows a failed call; otherwise the parsed response from the API is the result
                // of the lambda.
                return result.getOrThrow()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
