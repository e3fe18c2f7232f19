package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAdditionalRepositoriesInfo(json: JsonElement, context: CallContext): List<AdditionalRepositoryInfo> =
    parseRecordList<AdditionalRepositoryInfo>(json, context, "AdditionalRepositoryInfo")
