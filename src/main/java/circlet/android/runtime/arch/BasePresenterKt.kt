/*
 * Builds the MobileVMCtx for a tree presenter under the given lifetime. Every failure the context
 * reports goes to the presenter's onException, and NoopLoadingHandler ignores loading state. The
 * file also holds a file-level logger.
 */
package circlet.android.runtime.arch

import circlet.android.ui.tree.BaseTreePresenter
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import mobile.MobileVMCtx
import runtime.reactive.FailuresHandler
import runtime.reactive.NoopLoadingHandler

val logger: KLogger = KLoggers.logger()

fun createMobileCtx(presenter: BaseTreePresenter<*, *>, lifetime: Lifetime): MobileVMCtx {
    val handler = object : FailuresHandler {
        override fun onFailure(error: Throwable) {
            presenter.onException(error)
        }
    }
    return MobileVMCtx(lifetime, handler, NoopLoadingHandler)
}
