/*
 * The base view model for token lists. Subclasses supply three suspending hooks, and the helper
 * classes cast the untyped results to the shapes they expect.
 */
package circlet.permissions.permTokens

import runtime.reactive.VMBase
import runtime.reactive.VMCtx

abstract class PermanentTokenListVM(ctx: VMCtx) : VMBase(ctx) {

    abstract suspend fun requestNewToken(): Any

    abstract suspend fun saveTokenUpdate(): Any

    abstract suspend fun loadTokens(): Any
}
