/*
 * Parses a teamForInvite response as a record batch of nullable GoToEverythingTeamData values.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingTeamData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun teamForInviteResultParser(json: JsonElement, meta: CallContext) =
  parseRecordBatch<GoToEverythingTeamData?>(json, meta, "GoToEverythingTeamData")
