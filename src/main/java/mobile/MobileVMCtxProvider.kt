/*
 * Lets runAction reach a lifetime and its MobileVMCtx.
 */
package mobile

import libraries.coroutines.extra.Lifetimed

interface MobileVMCtxProvider : Lifetimed {
    val vmCtx: MobileVMCtx
}
