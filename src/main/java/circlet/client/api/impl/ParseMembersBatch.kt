package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * A batch of member profile refs, as the availability and who-can-view-project calls return it.
 */
internal suspend fun parseMembersBatch(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> =
    parseRefBatch<TD_MemberProfile>(json, context, "TD_MemberProfile")
