/*
 * Produces a PersonalDocumentContainerInfoIn without reading any input.
 */
package circlet.client.api.impl

import circlet.client.api.PersonalDocumentContainerInfoIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

/**
 * No cast is done on reader, so the element's kind and content never matter.
 */
suspend fun parse_PersonalDocumentContainerInfoIn(reader: JsonElement, context: CallContext): PersonalDocumentContainerInfoIn {
    return PersonalDocumentContainerInfoIn()
}
