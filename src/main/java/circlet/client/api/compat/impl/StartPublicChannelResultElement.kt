/*
 * Response parser for the startPublicChannel call: passes the element and call context straight to
 * parse_Ref_M2PublicChannelRecord and returns its result.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_Ref_M2PublicChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StartPublicChannelResultElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_Ref_M2PublicChannelRecord(element, context)
}
