/*
 * An abstract base view model for a single permanent token, created from a VMCtx.
 */
package circlet.permissions.permTokens

import runtime.reactive.VMBase
import runtime.reactive.VMCtx

abstract class PermanentTokenVM(ctx: VMCtx) : VMBase(ctx) {

}
