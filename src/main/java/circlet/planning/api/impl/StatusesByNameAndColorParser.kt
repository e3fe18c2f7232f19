package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of the statusesByNameAndColor call.
internal suspend fun JsonElement.parseStatusesByNameAndColorResult(ctx: CallContext) = parseStatusBatch(this, ctx)
