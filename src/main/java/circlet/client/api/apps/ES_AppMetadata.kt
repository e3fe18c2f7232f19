/*
 * Serializable extension record attached to an app, holding its hostname, metadata and settings.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtRecord
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ES_AppMetadata(
    override val id: String,
    override val archived: Boolean,
    val hostname: String?,
    val metadata: ApplicationMetadata?,
    val settings: ES_AppSettings
) : ExtRecord<ES_App> {
    /**
     * Computed once at construction from the id and a null second argument, while archived comes
     * from the caller.
     */
    override val arenaId: String = AppMetadataArena.buildExtPrefix(id, null)
    override val optionalName: String? get() = null
}
