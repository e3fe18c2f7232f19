/*
 * Parses a reply element into a list of records through parseRecordList, passing null as its third
 * argument.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun getAppSshKeysParser(element: JsonElement, context: CallContext): Any? {
                return parseRecordList<Any?>(element, context, null)
            }
