/*
 * Writes a pinned project feature item: the pinned value, an optional principal and the pinned
 * flag.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CommonProjectFeaturePinnedItem
import circlet.client.api.ProjectFeaturePinnedItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCommonProjectFeaturePinnedItem(value: CommonProjectFeaturePinnedItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // value and principal are nested through serializePolymorphic, which picks the writer for each
    // runtime type.
    context.putObject("value") { serializePolymorphic(value.value, this, registry) }
    val principal = value.principal
    // principal is left out when null.
    if (principal != null) {
        context.putObject("principal") { serializePolymorphic(principal, this, registry) }
    }
    context.putBoolean("pinned", value.pinned)
}
