/*
 * Any-of filter over checkbox values.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.platform.api.serialization.ApiSerializable

/**
 * Holds the allowed BooleanCFValue instances.
 */
@ApiSerializable
class BooleanCFFilter(values: List<BooleanCFValue>) : AnyOfCFFilter<BooleanCFValue>(values) {
    /**
     * Each selected value is turned into a string through its Boolean property.
     */
    override fun serialize(): List<String> = anyOfToStrings(BooleanCFValue::value)
}
