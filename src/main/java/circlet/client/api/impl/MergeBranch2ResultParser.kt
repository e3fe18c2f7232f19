/*
 * Turns a mergeBranch2 reply object into a GitMergeBranchResult by reading status, message and
 * resultCommitId.
 */
package circlet.client.api.impl

import runtime.json.asText2
import runtime.json.getElement

suspend fun mergeBranch2ResultParser(
    element: runtime.json.JsonElement,
    context: circlet.platform.api.CallContext
): circlet.client.api.GitMergeBranchResult {
    val __resultElement = element as runtime.json.JsonObject
    // status and message are required, so a missing key fails at the !! with a
    // NullPointerException.
    val __element0 = runtime.json.getElement("status", __resultElement)!!
    val __element1 = runtime.json.getElement("message", __resultElement)!!
    // resultCommitId may be absent, and the result then carries null.
    val __element2 = runtime.json.getElement("resultCommitId", __resultElement)
    // The status text must match a GitMergeStatus constant name exactly, or valueOf throws
    // IllegalArgumentException.
    return circlet.client.api.GitMergeBranchResult(
        status = circlet.client.api.GitMergeStatus.valueOf(runtime.json.asText2(__element0 as runtime.json.JsonValue)),
        message = runtime.json.asText2(__element1 as runtime.json.JsonValue),
        resultCommitId = if (__element2 != null) runtime.json.asText2(__element2 as runtime.json.JsonValue) else null
    )
}
