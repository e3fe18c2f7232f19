package circlet.client.api.impl

import circlet.client.api.TD_ProfileLanguage
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseLanguagesResult(json: JsonElement, context: CallContext): List<TD_ProfileLanguage> =
    parseRecordList<TD_ProfileLanguage>(json, context, "TD_ProfileLanguage")
