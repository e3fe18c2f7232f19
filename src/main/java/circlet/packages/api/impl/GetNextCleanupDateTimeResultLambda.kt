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
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.defaultMapper

/**
 * Builds and sends the ProjectPackages.getNextCleanupDateTime request: a root JSON object gets a
 * "project" and a "repository" field, the latter is wrapped with the proxy, and
 * ApiService.callWithParserDefaults runs the call with GetNextCleanupDateTimeParseLambda decoding
 * the reply.
 */
internal class GetNextCleanupDateTimeResultLambda(
    proxy: ProjectPackagesProxy,
    identifier: ProjectIdentifier?,
    repositoryIdentifier: PackageRepositoryIdentifier?,
    `$completion`: Continuation<Any?>?
) :
    SuspendLambda(1,
        `$completion`), Function1<Continuation<Unit>, Any?> {
    /**
     * Kept across copies made by create and given to the request wrapper.
     */
    val proxy: ProjectPackagesProxy

    val identifier: ProjectIdentifier?

    val repositoryIdentifier: PackageRepositoryIdentifier?

    var label: Int = 0

    init {
        this.proxy = proxy
        this.identifier = identifier
        this.repositoryIdentifier = repositoryIdentifier
    }

    /**
     * The receiver only serves as a template; the copy from create, bound to completion, does the
     * work from label 0.
     */
    override fun invoke(completion: Continuation<Unit>): Any? {
        return (create(completion) as GetNextCleanupDateTimeResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // After the API call resumes, label 1 hands back its value or rethrows its failure.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return result.value
        }
        val factory = ProfileHelpers.newNodeFactory(result.value, 0)
        val node = ObjectNode(factory)
        // All field contexts below come from this single builder over the root node.
        val context = JsonBuilderContext(node, factory, defaultMapper)
        val projectContext: JsonValueBuilderContext = context.field("project")
        val projectFactory = projectContext.nodeFactory
        val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
        JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (identifier != null) {
            throw NullPointerException()
        }
        // The project object is set through its setter at once, while the repository setter is
        // kept for the wrapper.
        projectContext.setter.invoke(projectNode)
        val repositoryContext: JsonValueBuilderContext = context.field("repository")
        val repositoryFactory = repositoryContext.nodeFactory
        val repositoryNode = ProfileHelpers.newObjectNode(repositoryFactory, repositoryFactory)
        JsonBuilderContext(repositoryNode, repositoryFactory, repositoryContext.mapper)
        if (repositoryIdentifier != null) {
            throw NullPointerException()
        }
        // The wrapper receives the repository setter and node together with the root node and the
        // proxy.
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapperWithProxy(repositoryContext.setter, repositoryNode, node, proxy)
        val responseDeser = GetNextCleanupDateTimeParseLambda(null)
        // Label 1 before the call means a resume returns the response rather than rebuilding the
        // request.
        label = 1
        // Unlike the sibling calls this one uses callWithParserDefaults, without the boolean
        // argument passed to callNotNullDefaults.
        val callResult = ApiService.callWithParserDefaults(null, "ProjectPackages", "getNextCleanupDateTime", wrapper, responseDeser, this)
        // Either the parser's value or COROUTINE_SUSPENDED, which leaves through invoke.
        return callResult
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> {
        // Builds a new instance with the same proxy, identifier and repositoryIdentifier and the
        // given completion; its label restarts at 0.
        val identifier = identifier
        val repositoryIdentifier = repositoryIdentifier
        return GetNextCleanupDateTimeResultLambda(proxy, identifier,
            repositoryIdentifier, completion as Continuation<Any?>) as Continuation<Unit>
    }
}
