/*
 * Writes a recent location: its key string, etag as a 64-bit long, and details as a nested object
 * whose contents serializePolymorphic decides.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.RecentLocation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRecentLocation(value: RecentLocation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putLong("etag", value.etag)
    context.putObject("details") { serializePolymorphic(value.details, this, registry) }
}
