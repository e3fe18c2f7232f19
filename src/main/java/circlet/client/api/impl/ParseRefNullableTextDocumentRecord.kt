/*
 * Parser for TextDocumentRecord delegating to parse_TextDocumentRecord; its declared result type
 * admits null, so callers must check.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.TextDocumentRecord

object ParseRefNullableTextDocumentRecord : suspend (JsonElement, CallContext) -> TextDocumentRecord? by ::parse_TextDocumentRecord
