/*
 * Passes the mention-pattern JSON and call context straight to parseMentionPatternsJson.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseMentionPatterns(p: JsonElement, context: CallContext): Any? { return parseMentionPatternsJson(p, context) }
