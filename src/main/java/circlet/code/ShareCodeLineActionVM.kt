/*
 * Declares an empty view model, generic over a line range and line type.
 */
package circlet.code

import circlet.code.review.discussions.LineRangeBase
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class ShareCodeLineActionVM<TRange : LineRangeBase<TLine>, TLine> protected constructor(vmCtx: VMCtx) : VMBase(vmCtx) {

}
