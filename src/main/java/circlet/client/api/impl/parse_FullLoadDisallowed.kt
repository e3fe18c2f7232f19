/*
 * Ignores its input and returns the ArenasFailureReason.FullLoadDisallowed object, the same
 * instance on each call.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenasFailureReason
import runtime.json.JsonElement

suspend fun parse_FullLoadDisallowed(reader: JsonElement, context: CallContext): ArenasFailureReason.FullLoadDisallowed {
    return ArenasFailureReason.FullLoadDisallowed
}
