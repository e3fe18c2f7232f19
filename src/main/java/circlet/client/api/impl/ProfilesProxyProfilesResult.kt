package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Reads the reply of Profiles.profiles: a page of profile references.
 */
internal suspend inline fun profilesResult(arg: JsonElement, ctx: CallContext) = parseRefBatch<TD_MemberProfile>(arg, ctx, "TD_MemberProfile")
