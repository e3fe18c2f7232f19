/*
 * Serializable wrapper around a list of named flag containers, also marked for a generated public
 * jsonify function.
 */
package circlet.platform.api.settings

import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
class ApiFlags(
    val flagContainers: List<ApiFlagContainer>
)
