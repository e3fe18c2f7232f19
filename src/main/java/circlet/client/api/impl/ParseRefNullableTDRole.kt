/*
 * Parser object for TD_Role delegating to parse_TD_Role; its declared result is nullable.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.TD_Role

object ParseRefNullableTDRole : suspend (JsonElement, CallContext) -> TD_Role? by ::parse_TD_Role
