/*
 * Base view model for mobile screens, bound to a MobileVMCtx. withLoader mirrors a loading
 * property into that context's loader count. While the property reports Loading, one nested loader
 * lifetime stays open for it.
 */
package mobile

import circlet.vm.ClientVMBase
import circlet.workspaces.Workspace
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.Signal
import runtime.reactive.map

open class MobileVMBase(override val vmCtx: MobileVMCtx, workspace: Workspace) :
    ClientVMBase(vmCtx.lifetime, workspace, vmCtx, vmCtx), MobileVMCtxProvider {

    val signal = Signal<Unit>()

    fun withLoader(property: LifetimedLoadingProperty<*>) {
        val loading = property.map { it is LoadingValue.Loading }
        // Starts as an unused nested lifetime so that the first change has something to terminate.
        var source = lifetime.makeAsyncNestedOrTerminated()

        // Every change ends the previous loader lifetime; a fresh one is shown while loading.
        loading.forEach({
            source.terminate()
            source = lifetime.makeAsyncNestedOrTerminated()
            if (it) {
                vmCtx.showLoader(source)
            }
        }, lifetime)
    }
}
