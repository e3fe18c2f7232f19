/*
 * Serializable extension record that lists an app's UI extension contexts.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtRecord
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ES_AppUiExtData (
    val contexts: List<AppUiExtContextData>,
    override val id: String,
    override val archived: Boolean
) : ExtRecord<ES_App> {
    /**
     * Derived once at construction from the id, using the UI extensions arena and a null second
     * argument.
     */
    override val arenaId: String = ApplicationUiExtensionsArena.buildExtPrefix(id, null)
    override val optionalName: String? get() = null
}
