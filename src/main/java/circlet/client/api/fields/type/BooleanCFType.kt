/*
 * Describes the checkbox field type and builds any-of filters for it.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.buildAnyOfFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * Registered under booleanTag with the display name "Checkbox".
 */
@ApiSerializable
class BooleanCFType
    : CFType(booleanTag, "Checkbox") {
    // Strings are parsed with String.toBoolean, so only "true", in any case, becomes true. The
    // value factory treats null as false.
    override fun createFilter(stringValues: List<String>) =
            buildAnyOfFilter(::BooleanCFFilter, stringValues, { BooleanCFValue(it ?: false) }, String::toBoolean)

    // The default filter holds no values.
    override fun createDefaultFilter() =
            BooleanCFFilter(emptyList())

    override val isMultiValued = false
}
