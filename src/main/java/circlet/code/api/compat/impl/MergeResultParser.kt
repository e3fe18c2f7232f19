/*
 * Turns a merge reply JSON object into a GitMergeResultHttp that carries only its status.
 */
package circlet.code.api.compat.impl

import circlet.client.api.GitMergeResultHttp
import circlet.client.api.GitMergeStatusHttp
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.objectMapper

internal suspend fun mergeResultParser(element: JsonElement, ctxt: CallContext): GitMergeResultHttp {
   val mapper = runtime.json.objectMapper
   return with(mapper) {
       // Input that is not a JsonObject fails this cast.
       with(element as JsonObject) {
           // A missing "status" fails the !! check, and text that matches no GitMergeStatusHttp
           // constant name makes valueOf throw.
           val pStatus = GitMergeStatusHttp.valueOf((getElement("status", this)!! as JsonValue).asText2())
           // resultCommitId is read but not passed to the result
           val pResultCommitId = (getElement("resultCommitId", this) as JsonValue?)?.asText2()
           GitMergeResultHttp(status = pStatus)
       }
   }
}
