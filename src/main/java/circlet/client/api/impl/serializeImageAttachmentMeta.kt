/*
 * Writes an ImageAttachmentMeta as a variants array with one serializePolymorphic object per item;
 * the key is written even when the list is empty.
 */
package circlet.client.api.impl

import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.ImageAttachmentVariantsMeta
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeImageAttachmentMeta(value: ImageAttachmentMeta, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("variants") { for (item in value.variants) addObject { serializePolymorphic(item, this, registry) } }
}
