/*
 * Filters enum fields by a list of allowed values and converts those values to and from strings of
 * the form value-id.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.EnumValueData
import circlet.client.api.search.AnyOfCFFilter
import circlet.client.api.search.cfDeserialize
import circlet.client.api.search.cfSerialize
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class EnumCFFilter(values: List<EnumCFValue>) : AnyOfCFFilter<EnumCFValue>(values) {
    // Each value is written as "<value>-<id>", or just "<value>" when there is no id
    public override fun serialize(): List<String> = cfSerialize { value?.run { if (id != null) "$value-$id" else value } }

    public companion object {
        public fun deserialize(stringValues: List<String>): EnumCFFilter = cfDeserialize(
                ::EnumCFFilter,
                stringValues,
                ::EnumCFValue,
        ) {
            // The id is taken after the last dash, so dashes inside the value are kept: "a-b-7"
            // gives value "a-b" and id "7". With no dash, the id is null and the whole string is
            // the value. An empty string becomes a null value.
            if (isEmpty()) null
            else EnumValueData(substringAfterLast('-', "").ifEmpty { null }, substringBeforeLast('-', this), null)
        }
    }
}
