/*
 * Describes the list-style enum field type with its allowed values. Filter parsing is delegated to
 * EnumCFFilter, and the default filter holds no values.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFType
import circlet.client.api.fields.EnumValueData
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class EnumCFType(public val values: List<EnumValueData>) : CFType(enumCFTag, "List") {
    /**
     * The no-arg constructor gives a type with no allowed values.
     */
    public constructor() : this(emptyList())

    public override fun createFilter(stringValues: List<String>): CFFilter = EnumCFFilter.deserialize(stringValues)
    public override fun createDefaultFilter(): CFFilter = EnumCFFilter(emptyList())
    public override val isMultiValued: Boolean
        get() = false
    override fun toString(): String = "EnumCFType(values=$values)"
    /**
     * Equality and hashing depend only on values, so two types whose lists hold equal items in the
     * same order are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is EnumCFType && this.values == other.values
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }
}
