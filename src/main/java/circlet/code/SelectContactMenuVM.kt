/*
 * Declares a VMBase view model with a protected constructor taking a VMCtx.
 */
package circlet.code

import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class SelectContactMenuVM protected constructor(vmCtx: VMCtx) : VMBase(vmCtx)
