/*
 * Settings for auto-number fields, used when a field is read, created or updated.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFParameters
import circlet.client.api.fields.CFUpdateParameters
import circlet.platform.api.serialization.ApiSerializable

/**
 * Holds the prefix and suffix text as plain strings.
 */
@ApiSerializable
data class AutonumberCFParameters(
        val prefix: String,
        val suffix: String
) : CFParameters, CFCreateParameters, CFUpdateParameters
