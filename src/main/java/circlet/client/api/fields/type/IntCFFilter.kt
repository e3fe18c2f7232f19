/*
 * A range filter over integer field values in which either end may be null. It is serialized to
 * strings through rangeToStrings, using each end's value.
 */
package circlet.client.api.fields.type

import circlet.client.api.search.RangeCFFilter
import circlet.client.api.search.rangeToStrings
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class IntCFFilter(public val from: IntCFValue?, public val to: IntCFValue?) : RangeCFFilter<IntCFValue>() {
    public override fun serialize(): List<String> = rangeToStrings(IntCFValue::value)

    public override val minValue: IntCFValue? get() = to
    public override val maxValue: IntCFValue? get() = from
}
