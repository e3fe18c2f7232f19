/*
 * Returns the single ApplicationSuccessEmpty instance, a Kotlin object, without reading the JSON.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationSuccessEmpty
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_ApplicationSuccessEmpty(reader: JsonElement, context: CallContext): ApplicationSuccessEmpty {
    return ApplicationSuccessEmpty
}
