/*
 * Turns the server's convertItemIntoIssue reply into a result by handing the JSON to
 * parseConvertedIssue.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

public suspend fun parseConvertItemIntoIssueResult(sourceElement: JsonElement, callContext: CallContext): Any? {
    return parseConvertedIssue(sourceElement, callContext)
}
