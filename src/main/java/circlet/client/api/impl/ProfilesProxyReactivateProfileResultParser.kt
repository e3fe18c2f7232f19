/*
 * Parses the reactivateProfile reply by delegating to parseRefTDMemberProfile, the same parser the
 * profileByEmail call uses.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal suspend inline fun reactivateProfileResultParser(arg: JsonElement, ctx: CallContext): Ref<TD_MemberProfile> {
    return parseRefTDMemberProfile(arg, ctx)
}
