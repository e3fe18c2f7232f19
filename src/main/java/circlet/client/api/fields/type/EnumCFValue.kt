/*
 * Holds one enum choice, which may be null. It is matched against enum filters, shown as its text,
 * and turned into an input value that names the choice by id when it has one and by name
 * otherwise.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.EnumValueData
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class EnumCFValue(public val value: EnumValueData?) : CFValue(enumCFTag), CFInputValue {
    public val empty: Boolean = value == null
    public override fun matches(filter: CFFilter): Boolean {
        return when {
            // An empty filter matches before its type is checked, so it accepts every value.
            // Otherwise this value must equal one of the filter's values, comparing the wrapped
            // data.
            filter.isEmpty() -> true
            filter !is EnumCFFilter -> false
            else -> {
                filter.values.contains(this)
            }
        }
    }

    /**
     * A value without an id is named by its text, and a null value gives an input with a null
     * identifier.
     */
    public override fun inputValue(): CFInputValue = EnumCFInputValue(value?.run {
        id?.let { CFEnumValueIdentifier.Id(it) } ?: CFEnumValueIdentifier.Name(value)
    })

    public override val isMultiValued: Boolean
        get() = empty
    public override val presentation: Presentation
        get() = Presentation.Single(value?.value ?: "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EnumCFValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = "EnumCFValue(value=$value)"
}
