/*
 * A PermanentTokenVM subclass with an empty body that only forwards its VMCtx to the base class.
 */
package circlet.permissions.permTokens

import runtime.reactive.VMCtx

class NewPermanentTokenVM(ctx: VMCtx) : PermanentTokenVM(ctx) {

}
