/*
 * Reads the flux's initial JSON value as nullable text for openInitializedFluxResult.
 */
package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue

internal suspend fun openInitializedFluxInitial(element: JsonElement, c: CallContext):  String? {
    return element.asValue().asText2()
}
