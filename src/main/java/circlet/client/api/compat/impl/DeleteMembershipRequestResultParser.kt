package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_Ref_TD_Membership
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of deleteMembershipRequest into a membership reference.
internal val ParseRefTDMembership2: suspend (JsonElement, CallContext) -> Any? = { element, context ->
  parse_Ref_TD_Membership(element, context)
}
