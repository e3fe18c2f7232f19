package circlet.client.api.impl

import circlet.client.api.TD_Location
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Adapter that lets the caller parse the "updateLocation" response as a TD_Location ref, as TeamDirectoryProxy does.
 */
internal class UpdateLocationResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parseRef<TD_Location>(element, ctx, "TD_Location")
    }
}
