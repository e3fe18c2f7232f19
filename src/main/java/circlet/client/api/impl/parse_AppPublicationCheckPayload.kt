/*
 * Returns the single AppPublicationCheckPayload object, whatever the JSON holds; neither the
 * reader nor the context is read.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppPublicationCheckPayload
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_AppPublicationCheckPayload(reader: JsonElement, context: CallContext): AppPublicationCheckPayload {
    return AppPublicationCheckPayload
}
