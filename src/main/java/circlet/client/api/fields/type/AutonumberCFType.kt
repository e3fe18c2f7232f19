/*
 * Describes the auto-number field type and builds its text-query filters.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.search.buildTextQueryFilter
import circlet.platform.api.serialization.ApiSerializable

/**
 * Registered under autonumberTag with the display name "Auto-number".
 */
@ApiSerializable
class AutonumberCFType
    : CFType(autonumberTag, "Auto-number") {
    // Each raw string passes through buildTextQueryFilter, which builds AutonumberCFFilter
    // instances.
    override fun createFilter(stringValues: List<String>) =
            stringValues.buildTextQueryFilter(::AutonumberCFFilter)

    // The default filter has an empty query.
    override fun createDefaultFilter() =
            AutonumberCFFilter("")

    // A field of this type holds one value.
    override val isMultiValued = false
}
