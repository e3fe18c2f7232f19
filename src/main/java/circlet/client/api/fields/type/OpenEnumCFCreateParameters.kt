/*
 * Parameters for creating an open enum field, carrying its option strings.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFCreateParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class OpenEnumCFCreateParameters(val values: List<String>) : CFCreateParameters
