package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StartPublicChannelResultElement {
    /**
     * Decodes the startPublicChannel reply into a public channel reference.
     */
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_Ref_M2PublicChannelRecord(element, context)
}
