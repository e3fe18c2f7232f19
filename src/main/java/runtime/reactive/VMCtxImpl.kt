/*
 * Context delegating its lifetime and its failure and loader calls to given objects; the secondary
 * constructor uses one parent for both.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

open class VMCtxImpl(
    lifetime: Lifetime,
    errorHandler: FailuresHandler,
    loadingHandler: LoadingHandler,
) : VMCtx, Lifetimed by lifetime, FailuresHandler by errorHandler, LoadingHandler by loadingHandler {
    constructor(lifetime: Lifetime, parentVM: IVMBase) : this(lifetime, parentVM, parentVM)
}
