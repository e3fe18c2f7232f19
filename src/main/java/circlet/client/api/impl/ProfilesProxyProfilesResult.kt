package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Inline alias that hands the element and call context straight to parseProfiles.
 */
internal suspend inline fun profilesResult(arg: JsonElement, ctx: CallContext) = parseProfiles(arg, ctx)
