package circlet.android.runtime.arch

import circlet.android.ui.tree.BaseTreePresenter
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import mobile.MobileVMCtx
import runtime.reactive.FailuresHandler
import runtime.reactive.LoadingHandler

val logger: KLogger = KLoggers.logger()

fun BaseTreePresenter.mobileCtx(lifetime: Lifetime): MobileVMCtx {
    // Failures from the context are routed to the presenter's own onException, and loading state
    // is ignored.
    val handler = object : FailuresHandler {
        override fun onFailure(error: Throwable) {
            this@mobileCtx.onException(error)
        }
    }
    return MobileVMCtx(lifetime, handler, LoadingHandler.noop())
}
