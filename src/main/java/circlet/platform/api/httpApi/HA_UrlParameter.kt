/*
 * Describes a named URL parameter record, with its options and optional deprecation and
 * experimental markers.
 */
package circlet.platform.api.httpApi

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class HA_UrlParameter(
    override val id: String,
    val name: String,
    val options: List<HA_UrlParameterOption>,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?,
) : ARecord {
    /**
     * The type name comes from HA_UrlParameterArena's prefix, unlike HA_Resource, which uses its
     * own arenaId.
     */
    override val typeName: String
        get() = HA_UrlParameterArena.prefix

    override val optionalName: String?
        get() = null

    override val isDeleted: Boolean
        get() = false
}
