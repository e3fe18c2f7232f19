/*
 * Always returns the single SuccessIdeResponse object and ignores both the JSON element and the
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.ide.SuccessIdeResponse
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_SuccessIdeResponse(reader: JsonElement, context: CallContext): SuccessIdeResponse {
    return SuccessIdeResponse
}
