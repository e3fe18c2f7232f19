/*
 * Reads full auth module records through parseRecordList under the class name "ES_AuthModule".
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_AuthModule
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseAuthModules(json: JsonElement, context: CallContext): List<ES_AuthModule> =
    parseRecordList<ES_AuthModule>(json, context, "ES_AuthModule")
