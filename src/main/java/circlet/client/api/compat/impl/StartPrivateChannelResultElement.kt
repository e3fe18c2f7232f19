/*
 * Response parser for the startPrivateChannel call: passes the element and call context straight
 * to parse_Ref_M2PrivateChannelRecord and returns its result.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_Ref_M2PrivateChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class StartPrivateChannelResultElement {
    public suspend operator fun invoke(element: JsonElement, context: CallContext): Any? =
        parse_Ref_M2PrivateChannelRecord(element, context)
}
