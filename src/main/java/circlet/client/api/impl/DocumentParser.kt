/*
 * Delegates parsing of a Document response element to parse_Document.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseDocument(
    `$this`: JsonElement,
    context: CallContext,
): Any? = parse_Document(`$this`, context)
