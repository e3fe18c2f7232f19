/*
 * Parses a teamSubscribers response as a batch of TD_Team references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun teamSubscribersResultParser(json: JsonElement, meta: CallContext) =
  parseRefBatch<TD_Team>(json, meta, "TD_Team")
