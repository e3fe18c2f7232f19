/*
 * Reads the reply as a Boolean, throwing through !! when getBooleanValue yields null.
 */
package circlet.meetings.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun isParticipantParser(el: JsonElement, callContext: CallContext) : Boolean {
    return JsonRequestWrapper.getBooleanValue(el)!!
}
