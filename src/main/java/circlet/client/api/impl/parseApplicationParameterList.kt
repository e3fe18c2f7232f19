package circlet.client.api.impl

import circlet.client.api.apps.AppParameter
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Reads a list of application or profile parameters, each through the registry's AppParameter
 * reader.
 */
suspend fun parseApplicationParameterList(json: JsonElement, context: CallContext): List<AppParameter> =
    parseRecordList<AppParameter>(json, context, "AppParameter")
