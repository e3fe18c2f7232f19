/*
 * Response parser for copyDocument that passes the element and call context to parseRef.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val copyDocumentParser: suspend (elem: JsonElement, context: CallContext) -> Any? = { elem, context -> parseRef(elem, context) }
