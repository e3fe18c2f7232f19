/*
 * Carries the enum values that make up an enum field's parameters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFParameters
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class EnumCFParameters(val values: List<CFEnumValue>) : CFParameters
