/*
 * Reads GPG key entries as a list of GpgKeyData records via parseRecordList.
 */
package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseGpgKeyData(json: JsonElement, context: CallContext): List<GpgKeyData> =
    parseRecordList<GpgKeyData>(json, context, "GpgKeyData")
