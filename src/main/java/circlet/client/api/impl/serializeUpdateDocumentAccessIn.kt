/*
 * Writes an UpdateDocumentAccessIn as up to two arrays of recipient objects, documentRecipients
 * and permissionsRecipients, with each element written by serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUpdateDocumentAccessIn(value: UpdateDocumentAccessIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each list is optional: null omits its key, so a reader can tell an absent list from an empty
    // one, which is still written as an empty array.
    val documentRecipients = value.documentRecipients
    if (documentRecipients != null) {
        context.putArray("documentRecipients") { for (item in documentRecipients) addObject { serializePolymorphic(item, this, registry) } }
    }
    val permissionsRecipients = value.permissionsRecipients
    if (permissionsRecipients != null) {
        context.putArray("permissionsRecipients") { for (item in permissionsRecipients) addObject { serializePolymorphic(item, this, registry) } }
    }
}
