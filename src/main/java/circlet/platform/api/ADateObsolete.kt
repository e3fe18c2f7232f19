/*
 * Deprecated serializable wrapper keeping a date as its raw string.
 */
package circlet.platform.api

import circlet.platform.api.serialization.ApiSerializable

@Deprecated("")
@ApiSerializable
class ADateObsolete(val value: String) {
    companion object
}
