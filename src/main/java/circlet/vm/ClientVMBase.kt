/*
 * Base view model that creates actions tied to its lifetime, workspace client, coroutine context
 * and logger. Each companion factory wraps a suspend lambda as a GlobalAction with Latest
 * execution through createParameters. It then calls maybeBindProgress, which can route the
 * action's failures and loading state to the VM.
 */
package circlet.vm

import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.defaultCoroutineContext
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.forEach

open class ClientVMBase(
    lifetime: Lifetime, open val workspace: Workspace, failuresHandler: FailuresHandler,
    loadingHandler: LoadingHandler, logger: KLogger? = null, open val context: CoroutineContext = defaultCoroutineContext()
) : VMBase(lifetime, failuresHandler, loadingHandler) {

    /**
     * The ctx supplies the lifetime and also acts as both the failures handler and the loading
     * handler.
     */
    constructor(ctx: VMCtx, workspace: Workspace, logger: KLogger? = null, context: CoroutineContext = defaultCoroutineContext()) :
            this(ctx.lifetime, workspace, ctx, ctx, logger, context)

    /**
     * A null logger falls back to one named after the runtime subclass.
     */
    val logger: KLogger = logger ?: KLoggers.createLoggerFromClass(this::class)

    internal fun createParameters(type: VMActionType, execution: VMActionExecution) =
        VMActionParameters(lifetime, workspace.client, context, logger, type, execution)

    fun maybeBindProgress(action: VMAction<*>, bindProgress: Boolean) {
        if (bindProgress) {
            // Precondition: the action must be a VMActionImpl, otherwise this cast throws
            // ClassCastException.
            val a = action as VMActionImpl<*>
            // Subscriptions use the VM lifetime, so they stop when the VM ends; null failures are
            // skipped.
            a.failure.forEach(lifetime) { f ->
                f?.apply { onFailure(f) }
            }
            // Only true loading values call bindLifetime; false values do nothing.
            a.loading.forEach(lifetime) { l ->
                if (l) bindLifetime(this.lifetime)
            }
        }
    }

    /**
     * Global actions run as Latest; with bindProgress their failures and loading reach the VM.
     */
    companion object {
        /**
         * Runs with no arguments; bindProgress defaults to true, so progress is routed unless a
         * caller opts out.
         */
        fun <T> newGlobalAction0(vm: ClientVMBase, bindProgress: Boolean = true, action: suspend () -> T): VMAction0<T> =
            VMAction0Impl(
                action,
                vm.createParameters(VMActionType.GlobalAction, VMActionExecution.Latest)
            ).also { vm.maybeBindProgress(it, bindProgress) }

        fun <TArg0, T> newGlobalAction1(vm: ClientVMBase, bindProgress: Boolean = true, action: suspend (TArg0) -> T): VMAction1<TArg0, T> =
            VMAction1Impl(
                action,
                vm.createParameters(VMActionType.GlobalAction, VMActionExecution.Latest)
            ).also {
                vm.maybeBindProgress(it, bindProgress)
            }

        fun <TArg0, TArg1, T> newGlobalAction2(vm: ClientVMBase, bindProgress: Boolean = true, action: suspend (TArg0, TArg1) -> T): VMAction2<TArg0, TArg1, T> =
            VMAction2Impl(
                action,
                vm.createParameters(VMActionType.GlobalAction, VMActionExecution.Latest)
            ).also {
                // Binding runs before the action is returned, so subscriptions exist before any
                // caller can invoke it.
                vm.maybeBindProgress(it, bindProgress)
            }
    }

}
