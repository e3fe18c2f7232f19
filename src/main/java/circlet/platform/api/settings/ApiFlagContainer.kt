/*
 * Serializable pairing of a name with an array of integer flags.
 */
package circlet.platform.api.settings

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApiFlagContainer(
        val name: String,
        val flags: Array<Int>
)
