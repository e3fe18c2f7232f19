package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * One operation of a resource: its method, the path below the resource, its parameters and the
 * request and response bodies.
 */
@ApiSerializable
class HA_Endpoint(
    val method: HA_Method,
    val path: HA_Path,
    val parameters: List<HA_Parameter>,
    val requestBody: HA_Type?,
    val responseBody: HA_Type?,
    val rights: List<HA_Right>?,
    val displayName: String,
    val description: HA_Description?,
    val deprecation: HA_Deprecation?,
    val experimental: HA_Experimental?
)
