/*
 * Turns the suspendProfile reply into a TD_MemberProfile ref. A null reply yields null. A non-null
 * reply needs a non-null context, or the !! throws.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the raw result of the call.
internal class SuspendProfileResultElement : suspend (JsonElement?, CallContext?) -> Any? {
    override suspend fun invoke(__platform_result: JsonElement?, context: CallContext?): Any? {
        return __platform_result?.let { parseRef<TD_MemberProfile>(it, context!!, "TD_MemberProfile") }
    }
}
