/*
 * Adapts parseLaunchResult to the parser signature taking a call context, which it ignores.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.types.LaunchResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun launchResultParser(json: JsonElement, callContext: CallContext): LaunchResult {
    return parseLaunchResult(json)
}
