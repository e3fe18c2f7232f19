/*
 * Reads a JSON list of HintSetting records through parseRecordList, naming the type for the
 * registry.
 */
package circlet.client.api.impl

import circlet.client.api.HintSetting
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseHintSettings(json: JsonElement, context: CallContext): List<HintSetting> =
    parseRecordList<HintSetting>(json, context, "HintSetting")
