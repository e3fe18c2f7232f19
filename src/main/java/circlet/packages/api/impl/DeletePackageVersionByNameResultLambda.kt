/*
 * Builds the JSON body of a deletePackageVersionByName request and sends it through
 * ApiService.callDefaults. The body holds the project, and the repository, package and version are
 * given as plain strings. invoke goes through create, giving each run a new instance at label 0.
 * Step 0 builds the body and calls, and step 1 only surfaces a failure. The lambda completes with
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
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

internal class DeletePackageVersionByNameResultLambda(val proxy: ProjectPackagesProxy, val type: String?, val repositoryName: String?, val packageName: String?, val packageVersion: String?, val project: ProjectIdentifier?, completion: Continuation<Any?>?) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    private var label: Int = 0

    /**
     * A fresh copy of the captured names and project, bound to the new completion, so each run has
     * its own label.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val lambda = DeletePackageVersionByNameResultLambda(proxy, type, repositoryName, packageName, packageVersion, project, completion as Continuation<Any?>)
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<*>) as DeletePackageVersionByNameResultLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                // A failure delivered to the first resume is rethrown before the body is built.
                val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
                val node = ObjectNode(factory)
                val jsonDsl0 = JsonBuilderContext(node, factory, jsonConfig)
                val projectContext: JsonValueBuilderContext = jsonDsl0.value("project")
                val projectFactory: JsonNodeFactory = projectContext.factory
                val projectNode: ObjectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
                // The project goes into a nested object with its own factory and config, which the
                // project context then receives through assign.
                JsonBuilderContext(projectNode, projectFactory, projectContext.config)
                if (project != null) {
                    throw NullPointerException()
                }
                projectContext.assign.invoke(projectNode)
                // Unlike the identifier-based delete, the repository and package are sent here as
                // four plain string fields.
                jsonDsl0.putString("type", type)
                jsonDsl0.putString("repositoryName", repositoryName)
                jsonDsl0.putString("packageName", packageName)
                jsonDsl0.putString("packageVersion", packageVersion)
                val wrapper = JsonObjectWrapper(node)
                // Must precede the call that receives this lambda as its continuation, so a resume
                // takes branch 1.
                label = 1
                val callResult = ApiService.callDefaults(null, "ProjectPackages", "deletePackageVersionByName", wrapper, true, this)
                // The suspension marker goes up unchanged; an immediate result needs no second
                // step.
                if (callResult === COROUTINE_SUSPENDED) return callResult
                return Unit
            }
            1 -> {
                // Surfaces a failure from a call that suspended; the returned value is ignored.
                result.getOrThrow()
                return Unit
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
