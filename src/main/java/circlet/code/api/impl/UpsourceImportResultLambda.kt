/*
 * Suspend lambda that captures the arguments of an import request (backup path, Upsource project,
 * target repository, graceful-delay flag and target project) and builds a Jackson ObjectNode from
 * them in invokeSuspend. create copies every captured value into a fresh instance, and invoke runs
 * that copy, so each call builds its own JSON tree.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

internal class UpsourceImportResultLambda(`this$handle`: UpsourceImportServiceProxy, lifetime: LifetimeSource?, backupPath: String?, upsourceProject: String?, targetRepository: String?, gracefulDelays: Boolean, targetProject: ProjectKey?, completion: Continuation<Any?>) : SuspendLambda(1,
        completion),
  Function1<Continuation<Any?>, Any?> {
    /**
     * The proxy that created this lambda.
     */
    val `this$handle`: UpsourceImportServiceProxy = `this$handle`
    /**
     * lifetime is not written to the JSON; it is only carried into the copies made by create.
     */
    val lifetime: LifetimeSource? = lifetime
    val backupPath: String? = backupPath
    val upsourceProject: String? = upsourceProject
    val targetRepository: String? = targetRepository
    val gracefulDelays: Boolean = gracefulDelays
    val targetProject: ProjectKey? = targetProject

    override fun invokeSuspend(result: Any): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The builder context wraps the root ObjectNode together with its factory and
        // objectMapper, so the put calls below add keys to that node.
        val context = JsonBuilderContext(node, factory, objectMapper)
        // Keys are written in the order backupPath, upsourceProject, targetProject,
        // targetRepository, gracefulDelays, and an ObjectNode keeps that insertion order.
        context.putString("backupPath", backupPath)
        context.putString("upsourceProject", upsourceProject)
        // targetProject is written as a nested object. A child node is built from the value
        // context's own factory and mapper, and setValue then attaches it under the targetProject
        // key.
        val targetProjectContext: JsonValueBuilderContext = context.value("targetProject")
        val targetProjectFactory = targetProjectContext.factory
        val targetProjectNode = ObjectNode(targetProjectFactory)
        JsonBuilderContext(targetProjectNode, targetProjectFactory, targetProjectContext.objectMapper)
        if (targetProject != null) {
            throw NullPointerException()
        }
        targetProjectContext.setValue(targetProjectNode)
        // targetRepository is optional: when it is null the key is left out instead of being
        // written as a JSON null.
        targetRepository?.let { v -> context.putString("targetRepository", v) }
        // Unlike putString, putBoolean takes the value first and the key second.
        context.putBoolean(gracefulDelays, "gracefulDelays")
        throw NullPointerException()
    }

    /**
     * Because each run gets a new instance carrying the same captured arguments, the lambda can be
     * invoked more than once.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val ret = UpsourceImportResultLambda(`this$handle`, lifetime, backupPath, upsourceProject, targetRepository, gracefulDelays, targetProject, completion as Continuation<Any?>)
        return ret
    }

    override fun invoke(p1: Continuation<Any?>): Any? {
        return (create(p1) as UpsourceImportResultLambda).invokeSuspend(Unit)
    }
}
