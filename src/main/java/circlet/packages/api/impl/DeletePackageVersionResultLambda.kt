/*
 * Builds the JSON body of a deletePackageVersion request and sends it through
 * ApiService.callDefaults. The body has nested project and repository objects plus packageName and
 * packageVersion strings. invoke goes through create, so every run starts at label 0 on its own
 * instance. Step 0 builds the body and issues the call, and step 1 only rethrows a failure from a
 * call that suspended. The lambda finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.packages.PackageRepositoryIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonConfig

internal class DeletePackageVersionResultLambda(val proxy: ProjectPackagesProxy, val packageName: String?, val packageVersion: String?, val project: ProjectIdentifier?, val repository: PackageRepositoryIdentifier?, completion: Continuation<Any?>?) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * 0 means the request has not been sent yet; 1 means it has been sent and the next resume
     * carries the outcome.
     */
    private var label: Int = 0

    /**
     * Copies the package, version, project and repository into a new instance bound to the given
     * completion, so runs do not share a label.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val lambda = DeletePackageVersionResultLambda(proxy, packageName, packageVersion, project, repository, completion as Continuation<Any?>)
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as DeletePackageVersionResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failure delivered to the first resume is rethrown here before any node is
                // created.
                val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
                val node = ObjectNode(factory)
                val jsonDsl0 = JsonBuilderContext(node, factory, jsonConfig)
                // project is added as a nested object built in a child context and passed to that
                // context's assign.
                val projectContext: JsonValueBuilderContext = jsonDsl0.value("project")
                val projectFactory: JsonNodeFactory = projectContext.factory
                val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                JsonBuilderContext(projectNode, projectFactory, projectContext.config)
                if (project != null) {
                    throw NullPointerException()
                }
                projectContext.assign.invoke(projectNode)

                // repository uses the same nested-object pattern as project, with its own factory
                // and config.
                val repositoryContext: JsonValueBuilderContext = jsonDsl0.value("repository")
                val repositoryFactory: JsonNodeFactory = repositoryContext.factory
                val repositoryNode: ObjectNode = CommonHelpers.newObjectNode(repositoryFactory, repositoryFactory)
                JsonBuilderContext(repositoryNode, repositoryFactory, repositoryContext.config)
                if (repository != null) {
                    throw NullPointerException()
                }
                repositoryContext.assign.invoke(repositoryNode)
                // The package is named by two plain strings next to the nested identifiers.
                jsonDsl0.putString("packageName", packageName)
                jsonDsl0.putString("packageVersion", packageVersion)
                val wrapper = JsonObjectWrapper(node)
                // Set before this lambda is passed to the call as its continuation, so resuming
                // goes to branch 1 and does not resend the request.
                label = 1
                val callResult = ApiService.callDefaults(null, "ProjectPackages", "deletePackageVersion", wrapper, true, this)
                // The marker is passed up when the call suspends; otherwise the delete is already
                // done and Unit is returned.
                if (callResult === COROUTINE_SUSPENDED) return callResult
                return Unit
            }
            1 -> {
                // Rethrows a failure from a call that suspended; the response itself is discarded.
                result.getOrThrow()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
