// The coroutine base classes used here are internal to the Kotlin runtime.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.defaultMapper

/**
 * Builds and sends the ProjectPackages.getLatestPackages request: a root JSON object gets
 * "project", "repository" and "batchInfo" fields in that order, the last one is wrapped with the
 * proxy, and ApiService.callNotNullDefaults runs the call with GetLatestPackagesParseLambda as
 * decoder.
 */
internal class GetLatestPackagesResultLambda(
    proxy: ProjectPackagesProxy,
    identifier: ProjectIdentifier?,
    repository: PackageRepositoryIdentifier?,
    batchInfo: BatchInfo?,
    `$completion`: Continuation<Any?>?
) :
    SuspendLambda(1,
        `$completion`), Function1<Continuation<Unit>, Any?> {
    /**
     * Carried into every copy made by create and handed to the request wrapper.
     */
    val proxy: ProjectPackagesProxy

    val identifier: ProjectIdentifier?

    val repository: PackageRepositoryIdentifier?

    val batchInfo: BatchInfo?

    var label: Int = 0

    init {
        this.proxy = proxy
        this.identifier = identifier
        this.repository = repository
        this.batchInfo = batchInfo
    }

    /**
     * Starts a copy produced by create and bound to completion, rather than this instance; the
     * copy begins at label 0.
     */
    override fun invoke(completion: Continuation<Unit>): Any? {
        return (create(completion) as GetLatestPackagesResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 1 is the resume after the call suspended: failures rethrow, otherwise the response
        // value is returned as is.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return result.value
        }
        val factory = ProfileHelpers.newNodeFactory(result.value, 0)
        val node = ObjectNode(factory)
        // Each field context below comes from this one builder, so all three keys target the same
        // root node.
        val context = JsonBuilderContext(node, factory, defaultMapper)
        val projectContext: JsonValueBuilderContext = context.field("project")
        val projectFactory = projectContext.nodeFactory
        val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
        JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        // The nested project object is stored through its setter right away, unlike batchInfo,
        // whose setter is passed on instead.
        projectContext.setter.invoke(projectNode)
        val repositoryContext: JsonValueBuilderContext = context.field("repository")
        val repositoryFactory = repositoryContext.nodeFactory
        val repositoryNode = ProfileHelpers.newObjectNode(repositoryFactory, repositoryFactory)
        JsonBuilderContext(repositoryNode, repositoryFactory, repositoryContext.mapper)
        if (repository != null) {
            throw NullPointerException()
        }
        // Same step for "repository", so both nested objects are set before the wrapper is built.
        repositoryContext.setter.invoke(repositoryNode)
        val batchInfoContext: JsonValueBuilderContext = context.field("batchInfo")
        val batchInfoFactory = batchInfoContext.nodeFactory
        val batchInfoNode = ProfileHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
        if (batchInfo != null) {
            throw NullPointerException()
        }
        // Only the batchInfo setter and node go to the wrapper, together with the root node and
        // the proxy.
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapperWithProxy(batchInfoContext.setter, batchInfoNode, node, proxy)
        val responseDeser = GetLatestPackagesParseLambda(null)
        // Set before the call so a resume returns the call's value instead of rebuilding the
        // request.
        label = 1
        // Returns the response directly or COROUTINE_SUSPENDED, which leaves through invoke; later
        // the value comes back via invokeSuspend in state 1.
        return ApiService.callNotNullDefaults(null, "ProjectPackages", "getLatestPackages", wrapper, true, responseDeser, this)
    }

    /**
     * New instance with the same proxy, identifier, repository and batchInfo and the given
     * completion.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        return GetLatestPackagesResultLambda(proxy, identifier, repository, batchInfo,
            completion as Continuation<Any?>) as Continuation<Unit>
    }
}
