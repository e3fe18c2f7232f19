/*
 * Adapts parseAppPreset to the element-and-context parser form the service call expects.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class InstallDataElementParser {
    suspend fun parse(element: JsonElement, context: CallContext): AppPreset? = element.parseAppPreset(context)
}
