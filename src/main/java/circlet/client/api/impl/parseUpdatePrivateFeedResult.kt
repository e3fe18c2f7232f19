/*
 * Extension that reads the update result through parseRecord as "Unit" and returns it as a
 * nullable Unit.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun JsonElement.parseUpdatePrivateFeedResult(context: CallContext): kotlin.Unit? {
    val json = this
    return parseRecord<kotlin.Unit>(json, context, "Unit")
}
