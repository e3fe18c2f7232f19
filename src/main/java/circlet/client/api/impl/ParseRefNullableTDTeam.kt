/*
 * Parser object for TD_Team delegating to parse_TD_Team; callers must handle null.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.TD_Team

object ParseRefNullableTDTeam : suspend (JsonElement, CallContext) -> TD_Team? by ::parse_TD_Team
