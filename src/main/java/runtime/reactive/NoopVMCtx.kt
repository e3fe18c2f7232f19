/*
 * VMCtx ignoring loader and failure calls; reading its lifetime always throws
 * NullPointerException.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

val noopVMCtx: VMCtx = object : VMCtx {
    override val lifetime: Lifetime
        get() = null!!

    override fun showLoader(lifetime: Lifetime) {
    }

    override fun onFailure(error: Throwable) {
    }
}
