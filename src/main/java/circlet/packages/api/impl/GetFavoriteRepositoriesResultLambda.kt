// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.defaultMapper

/**
 * Builds the request for ProjectPackages.getFavoriteRepositories and runs it: a root JSON object
 * with a "project" field is wrapped with the proxy, sent through ApiService.callNotNullDefaults,
 * and the response is decoded by GetFavoriteRepositoriesParseLambda.
 */
internal class GetFavoriteRepositoriesResultLambda(
    proxy: ProjectPackagesProxy,
    identifier: ProjectIdentifier?,
    `$completion`: Continuation<Any?>?
) :
    SuspendLambda(1,
        `$completion`), Function1<Continuation<Unit>, Any?> {
    /**
     * Copied into every instance made by create and handed to the request wrapper.
     */
    val proxy: ProjectPackagesProxy

    val identifier: ProjectIdentifier?

    var label: Int = 0

    init {
        this.proxy = proxy
        this.identifier = identifier
    }

    /**
     * The receiving instance is not run itself; create makes a copy bound to completion, which
     * starts at label 0 and builds the request.
     */
    override fun invoke(completion: Continuation<Unit>): Any? {
        return (create(completion) as GetFavoriteRepositoriesResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 1 means the API call suspended and has resumed; its value, or its exception, is
        // handed straight back.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return result.value
        }
        val factory = ProfileHelpers.newNodeFactory(result.value, 0)
        val node = ObjectNode(factory)
        // The "project" field's builder context supplies the node factory and mapper for the
        // nested object, and its setter is what targets the root node.
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, defaultMapper).field("project")
        val nodeFactory = context.nodeFactory
        val projectNode = ProfileHelpers.newObjectNode(nodeFactory, nodeFactory)
        JsonBuilderContext(projectNode, nodeFactory, context.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        // The setter is not called here; it goes to buildJsonObjectWrapperWithProxy together with
        // the nested project node, the root node and the proxy.
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapperWithProxy(context.setter, projectNode, node, proxy)
        val responseDeser = GetFavoriteRepositoriesParseLambda(null)
        // Label 1 is set before calling so a resume after suspension returns the response instead
        // of rebuilding the request.
        label = 1
        // When the call suspends it returns COROUTINE_SUSPENDED, which passes straight out of
        // invoke; the decoded response arrives later through invokeSuspend.
        return ApiService.callNotNullDefaults(null, "ProjectPackages", "getFavoriteRepositories", wrapper, true, responseDeser, this)
    }

    /**
     * Copies proxy and identifier into a new instance with the given completion; label starts back
     * at 0.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return GetFavoriteRepositoriesResultLambda(proxy, identifier, completion as Continuation<Any?>) as Continuation<Unit>
    }
}
