/*
 * Creates the initial branch-heads handler, then applies it to the given JSON and context.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun branchHeadsInitial(
    json: JsonElement,
    context: CallContext
) = subscribeBranchHeadsInitial()(json, context)
