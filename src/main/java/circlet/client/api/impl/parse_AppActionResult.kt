/*
 * Reads an AppActionResult with two optional parts: an execution result passed to
 * parse_AppUserActionExecutionResult without the call context, and error message text.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.AppUserActionExecutionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AppActionResult(reader: JsonElement, context: CallContext): AppActionResult {
    val json = reader as JsonObject
    // Either key may be absent, which leaves that field null.
    return AppActionResult(
        executionResult = getElement("executionResult", json)?.let { parse_AppUserActionExecutionResult(it) },
        errorMessage = getElement("errorMessage", json)?.let { it.asValue().asText() }
    )
}
