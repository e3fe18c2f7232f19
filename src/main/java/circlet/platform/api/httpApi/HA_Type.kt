package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * The type of a field in the HTTP API model.
 */
@ApiSerializable
sealed class HA_Type {
    class Primitive(val primitive: HA_Primitive) : HA_Type()
}
