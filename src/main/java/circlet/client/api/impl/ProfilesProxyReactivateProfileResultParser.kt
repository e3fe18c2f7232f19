package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

/**
 * Same parsing as profileByEmail, so both calls yield a Ref.
 */
internal suspend inline fun reactivateProfileResultParser(arg: JsonElement, ctx: CallContext): Ref {
    return parseRefTDMemberProfile(arg, ctx)
}
