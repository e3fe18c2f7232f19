/*
 * Extension-function form of parseDeclarationsDiff: the receiver element is handed to parseRecord
 * as the JSON to read.
 */
package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseDeclarationsDiffResponse(context: CallContext): DeclarationsDiff? {
    val json = this
    return parseRecord<DeclarationsDiff>(json, context, "DeclarationsDiff")
}
