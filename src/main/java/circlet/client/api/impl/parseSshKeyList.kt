/*
 * Hands the JSON element to parseRecordList with the record type name "SSHKeyData" to get the key
 * list.
 */
package circlet.client.api.impl

import circlet.client.api.SSHKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseSshKeyList(json: JsonElement, context: CallContext): List<SSHKeyData> =
    parseRecordList<SSHKeyData>(json, context, "SSHKeyData")
