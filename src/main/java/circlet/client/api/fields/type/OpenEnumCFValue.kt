/*
 * Holds the stored value of a single-choice open-enum field, where a null EnumValueData means no
 * selection. It converts itself to an OpenEnumCFInputValue for editing and reuses EnumCFValue for
 * filter matching. It presents the option text as a single string, or an empty string when unset.
 */
package circlet.client.api.fields.type

import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.EnumValueData
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class OpenEnumCFValue(val value: EnumValueData?) : CFValue(openEnumTag), CFInputValue {
    val empty = value == null

    /**
     * Prefers the option's id and falls back to its text only when id is null; a null value yields
     * an input value whose identifier is null.
     */
    override fun inputValue(): CFInputValue = OpenEnumCFInputValue(
        value?.let { enumValue ->
            enumValue.id?.let {
                CFEnumValueIdentifier.Id(it)
            } ?: CFEnumValueIdentifier.Name(enumValue.value)
        }
    )

    override fun matches(filter: CFFilter): Boolean {
        return EnumCFValue(value).matches(filter)
    }

    override val isMultiValued: Boolean = empty

    override val presentation: Presentation get() = Presentation.Single(value?.value ?: "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEnumCFValue) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "OpenEnumCFValue(value=$value)"
    }
}
