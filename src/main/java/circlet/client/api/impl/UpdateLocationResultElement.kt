package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Adapter that lets the caller parse the "updateLocation" response with parseUpdateLocationResult.
 */
internal class UpdateLocationResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parseUpdateLocationResult(element, ctx)
    }
}
