/*
 * Serializable extension record for an app's unfurl patterns. Its parent id is always null and it
 * is never marked deleted, because both getters return constants.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtRecord
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ES_AppUnfurlPatterns(
    override val id: String,
    val patterns: List<ApplicationUnfurlPattern>
) : ExtRecord<ES_App> {
    override val parentId get(): String? = null
    /**
     * Built once at construction from id by the arena's buildExtPrefix, with null as the second
     * argument.
     */
    val globalId: String = AppUnfurlPatternsArena.buildExtPrefix(id, null)
    override val isDeleted: Boolean
        get() = false
}
