/*
 * Adapts parseCodeOwnersValidateResult to a suspend parser signature that returns Any.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

val validateCodeOwnersInBranchParser: suspend (JsonElement, CallContext) -> kotlin.Any = {
    it, ctx -> parseCodeOwnersValidateResult(it, ctx)
}
