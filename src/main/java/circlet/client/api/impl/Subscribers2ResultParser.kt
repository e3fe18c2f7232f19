/*
 * Parses a subscribers2 response as a batch of TD_MemberProfile references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun subscribers2ResultParser(json: JsonElement, meta: CallContext) =
  parseRefBatch<TD_MemberProfile>(json, meta, "TD_MemberProfile")
