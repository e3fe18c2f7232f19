/*
 * Carries a list of enum value strings and serves both as create and as update parameters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class EnumCFInputParameters(val values: List<String>) : CFCreateParameters, CFUpdateParameters
