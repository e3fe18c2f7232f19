/*
 * Builds the JSON body of a deletePackage request, with project, repository and packageName, and
 * sends it through ApiService.callDefaults. invoke goes through create, so each run is a new
 * instance at label 0. Step 0 builds the body and makes the call. Step 1 runs only when the call
 * resumes this lambda and just checks for failure. The lambda completes with Unit in either case.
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

internal class DeletePackageResultLambda(val proxy: ProjectPackagesProxy, val packageName: String?, val project: ProjectIdentifier?, val repository: PackageRepositoryIdentifier?, completion: Continuation<Any?>?) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * 0 means the request has not been sent yet; 1 means the call is under way.
     */
    private var label: Int = 0

    /**
     * Copies the captured arguments into a fresh instance bound to the given completion, so
     * separate runs keep separate labels.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val lambda = DeletePackageResultLambda(proxy, packageName, project, repository, completion as Continuation<Any?>)
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as DeletePackageResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // Any failure delivered to the first resume is rethrown before the body is built.
                val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
                val node = ObjectNode(factory)
                val jsonDsl0 = JsonBuilderContext(node, factory, jsonConfig)
                // project is written as a nested object built in its own context and then handed
                // to that context's assign.
                val projectContext: JsonValueBuilderContext = jsonDsl0.value("project")
                val projectFactory: JsonNodeFactory = projectContext.factory
                val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                JsonBuilderContext(projectNode, projectFactory, projectContext.config)
                if (project != null) {
                    throw NullPointerException()
                }
                projectContext.assign.invoke(projectNode)

                // repository follows the same nested pattern as project, with its own factory and
                // config.
                val repositoryContext: JsonValueBuilderContext = jsonDsl0.value("repository")
                val repositoryFactory: JsonNodeFactory = repositoryContext.factory
                val repositoryNode: ObjectNode = CommonHelpers.newObjectNode(repositoryFactory, repositoryFactory)
                JsonBuilderContext(repositoryNode, repositoryFactory, repositoryContext.config)
                if (repository != null) {
                    throw NullPointerException()
                }
                repositoryContext.assign.invoke(repositoryNode)
                // packageName is written as a plain string field of the outer object.
                jsonDsl0.putString("packageName", packageName)
                val wrapper = JsonObjectWrapper(node)
                // Set before this lambda becomes the call's continuation, so a later resume lands
                // in branch 1 and does not send the request again.
                label = 1
                val callResult = ApiService.callDefaults(null, "ProjectPackages", "deletePackage", wrapper, true, this)
                // A suspended call passes its marker up; a call that finished at once needs no
                // second step, so Unit is returned straight away.
                if (callResult === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            1 -> {
                // Rethrows a delete that failed after suspending; the response value itself is
                // dropped.
                result.getOrThrow()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
