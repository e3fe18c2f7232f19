/*
 * Reads database dumps as a list of DbDump records through parseRecordList.
 */
package circlet.client.api.impl

import circlet.client.api.DbDump
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseDbDumpList(json: JsonElement, context: CallContext): List<DbDump> =
    parseRecordList<DbDump>(json, context, "DbDump")
