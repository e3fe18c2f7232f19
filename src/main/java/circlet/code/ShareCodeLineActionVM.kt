package circlet.code

import circlet.code.review.discussions.LineRangeBase
import runtime.reactive.VMBase

/**
 * Constructor is protected, so only subclasses can create instances.
 */
class ShareCodeLineActionVM<TRange : LineRangeBase<TLine>, TLine> protected constructor() : VMBase(null) {

}
