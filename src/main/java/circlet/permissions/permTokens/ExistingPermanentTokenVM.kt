/*
 * A PermanentTokenVM subclass that adds nothing and only passes its VMCtx to the base class.
 */
package circlet.permissions.permTokens

import runtime.reactive.VMCtx

class ExistingPermanentTokenVM(ctx: VMCtx) : PermanentTokenVM(ctx) {

}
