/*
 * Parses the checkProfileIsTeamMember reply as a boolean. The !! makes a null result from
 * getBooleanValue throw NullPointerException.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CheckProfileIsTeamMemberResultLambda : suspend (JsonElement, CallContext) -> Boolean {
    override suspend operator fun invoke(p1: JsonElement, p2: CallContext): Boolean {
        return JsonRequestWrapper.getBooleanValue(p1)!!
    }
}
