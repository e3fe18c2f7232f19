/*
 * Parses a response as a list of TD_MemberProfile references, naming that type for parseRefList.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val findProfilesResultParser: suspend (JsonElement, CallContext) -> Any? =
    { resp, ctx -> parseRefList<TD_MemberProfile>(resp, ctx, "TD_MemberProfile") }
