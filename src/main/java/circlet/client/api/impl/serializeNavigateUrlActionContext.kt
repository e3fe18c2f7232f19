/*
 * Writes a NavigateUrlActionContext with the same three keys in the same order as
 * serializeNavigateUrlAction (url, inNewTab and external), none of them optional.
 */
package circlet.client.api.impl

import circlet.client.api.mc.NavigateUrlActionContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNavigateUrlActionContext(value: NavigateUrlActionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("url", value.url)
    context.putBoolean("inNewTab", value.inNewTab)
    context.putBoolean("external", value.external)
}
