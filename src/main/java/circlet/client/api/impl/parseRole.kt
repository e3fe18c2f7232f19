/*
 * Reads a single TD_Role record through parseRecord under the type name "TD_Role".
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseRole(json: JsonElement, context: CallContext): TD_Role =
    parseRecord<TD_Role>(json, context, "TD_Role")
