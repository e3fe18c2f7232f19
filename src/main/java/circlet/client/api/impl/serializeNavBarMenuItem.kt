/*
 * Writes a NavBarMenuItem as a JSON object of its item string and enabled flag, and both keys are
 * always present.
 */
package circlet.client.api.impl

import circlet.client.api.NavBarMenuItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNavBarMenuItem(value: NavBarMenuItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("item", value.item)
    context.putBoolean("enabled", value.enabled)
}
