/*
 * Exposes parse_TD_MemberProfile from the client package as a suspend parser value whose result is
 * widened to Any?.
 */
package circlet.pipelines.api.impl

import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val parse_RefNullable_TD_MemberProfile: suspend (JsonElement, CallContext) -> Any? = ::parse_TD_MemberProfile
