/*
 * Reads the found member profile as a reference via parseRef under the TD_MemberProfile type name.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

suspend fun parseFindProfileResult(json: JsonElement, context: CallContext): Ref<TD_MemberProfile> =
    parseRef<TD_MemberProfile>(json, context, "TD_MemberProfile")
