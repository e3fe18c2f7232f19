/*
 * An any-of filter over fraction values. It serializes each chosen value to strings by reading its
 * Fraction through anyOfToStrings.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.anyOfToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class FractionCFFilter(values: List<FractionCFValue>) : AnyOfCFFilter<FractionCFValue>(values) {
    public override fun serialize(): List<String> = anyOfToStrings(FractionCFValue::value)
}
