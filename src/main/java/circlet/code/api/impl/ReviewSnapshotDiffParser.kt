package circlet.code.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Adapts parseReviewSnapshotDiff to a function taking JSON and a call context and returning Any?.
 */
suspend fun reviewSnapshotDiffParser(_json: JsonElement, _ctx: CallContext): Any? {
    return _json.parseReviewSnapshotDiff(_ctx)
}
