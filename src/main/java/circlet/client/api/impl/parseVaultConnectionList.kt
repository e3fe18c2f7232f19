/*
 * Reads the vault connections as a list of VaultConnection through parseRecordList under that type
 * name.
 */
package circlet.client.api.impl

import circlet.client.api.VaultConnection
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseVaultConnectionList(json: JsonElement, context: CallContext): List<VaultConnection> =
    parseRecordList<VaultConnection>(json, context, "VaultConnection")
