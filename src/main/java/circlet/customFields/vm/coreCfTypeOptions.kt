/*
 * Defines the set of custom-field type choices as constant TypeOption values held in one object.
 * Each choice supplies a factory for its field type and an integer argument. SingleOnly choices
 * stop there, while CanBeMultiple ones also supply a factory for a list variant and a
 * multipleConversion lambda. Each lambda receives an existing value and the target type and
 * returns the converted value, or null for pairs it does not handle. The enum choice also groups
 * four enum type classes as similarTypes and converts among all of them.
 */
package circlet.customFields.vm

import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.ContactCFType
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.EnumCFType
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFType
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileCFValue
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProfileListCFValue
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.UrlCFType

object coreCfTypeOptions {
    /**
     * The third positional argument is the integer each option carries; every option here uses a
     * different value.
     */
    val textOption = TypeOption.CanBeMultiple(
        cfType = ::StringCFType,
        multipleOption = ::StringListCFType,
        1,
        multipleConversion = { oldValue, newType ->
            when {
                // A single value becomes a one-element list; a null value yields null rather than
                // an empty list.
                oldValue is StringCFValue && newType is StringListCFType -> oldValue.value?.let { StringListCFValue(listOf(it)) }
                // Going from list to single keeps only the first element and drops the rest, so
                // ["a", "b"] becomes "a"; an empty list yields null.
                oldValue is StringListCFValue && newType is StringCFType -> oldValue.values.firstOrNull()?.let { StringCFValue(it) }
                else -> null
            }
        }
    )

    val numberOption = TypeOption.CanBeMultiple(
        cfType = ::IntCFType,
        multipleOption = ::IntListCFType,
        2,
        multipleConversion = { oldValue, newType ->
            when {
                // Follows the same wrap-or-take-first rule as textOption, with the same null
                // results.
                oldValue is IntCFValue && newType is IntListCFType -> oldValue.value?.let { IntListCFValue(listOf(it)) }
                oldValue is IntListCFValue && newType is IntCFType -> oldValue.values.firstOrNull()?.let { IntCFValue(it) }
                else -> null
            }
        }
    )

    /**
     * Conversion first flattens any of the four enum value kinds into a list, where an unknown
     * kind or a null single value gives an empty list, then builds the target: single types take
     * the first element and list types keep all of them. Unlike the other options, it returns a
     * value even from empty input. For example, an empty EnumListCFValue converted to
     * OpenEnumCFType gives OpenEnumCFValue(null), while [a, b] converted to EnumCFType gives
     * EnumCFValue(a).
     */
    val enumOption = TypeOption.CanBeMultiple(
        cfType = { EnumCFType(emptyList()) },
        multipleOption = { EnumListCFType(emptyList()) },
        3,
        multipleConversion = { oldValue, newType ->
            val oldList = when (oldValue) {
                is EnumCFValue -> listOfNotNull(oldValue.value)
                is EnumListCFValue -> oldValue.values
                is OpenEnumCFValue -> listOfNotNull(oldValue.value)
                is OpenEnumListCFValue -> oldValue.values
                else -> null
            } ?: emptyList()

            when (newType) {
                is EnumCFType -> EnumCFValue(oldList.firstOrNull())
                is EnumListCFType -> EnumListCFValue(oldList)
                is OpenEnumCFType -> OpenEnumCFValue(oldList.firstOrNull())
                is OpenEnumListCFType -> OpenEnumListCFValue(oldList)
                else -> null
            }
        },
        similarTypes = listOf(
            EnumCFType::class,
            EnumListCFType::class,
            OpenEnumCFType::class,
            OpenEnumListCFType::class
        ),
        createValue = { EnumCFType(emptyList()) },
        createMultilValue = { EnumListCFType(emptyList()) }
    )

    /**
     * SingleOnly options supply no list variant and no conversion.
     */
    val checkboxOption = TypeOption.SingleOnly(
        cfType = ::BooleanCFType,
        4
    )

    val dateOption = TypeOption.SingleOnly(
        cfType = ::DateCFType,
        5
    )

    val dateTimeOption = TypeOption.SingleOnly(
        cfType = ::DateTimeCFType,
        6
    )

    val percentageOption = TypeOption.SingleOnly(
        cfType = ::PercentageCFType,
        7
    )

    val orgMemberOption = TypeOption.CanBeMultiple(
        cfType = ::ProfileCFType,
        multipleOption = ::ProfileListCFType,
        8,
        multipleConversion = { oldValue, newType ->
            when {
                // A null profileRef yields null rather than an empty ProfileListCFValue.
                oldValue is ProfileCFValue && newType is ProfileListCFType -> oldValue.profileRef?.let { ProfileListCFValue(listOf(it)) }
                // Only the first profile survives conversion to a single member.
                oldValue is ProfileListCFValue && newType is ProfileCFType -> oldValue.profiles.firstOrNull()?.let { ProfileCFValue(it) }
                else -> null
            }
        }
    )

    val teamOption = TypeOption.SingleOnly(
        cfType = ::TeamCFType,
        9
    )

    val locationOption = TypeOption.SingleOnly(
        cfType = ::LocationCFType,
        10
    )

    val projectOption = TypeOption.SingleOnly(
        cfType = ::ProjectCFType,
        11
    )

    val urlOption = TypeOption.SingleOnly(
        cfType = ::UrlCFType,
        12
    )

    val fractionTypeOption = TypeOption.SingleOnly(
        cfType = ::FractionCFType,
        14
    )

    val autonumberOption = TypeOption.SingleOnly(
        cfType = ::AutonumberCFType,
        15
    )

    val contactOption = TypeOption.CanBeMultiple(
        cfType = ::ContactCFType,
        multipleOption = ::ContactListCFType,
        17,
        multipleConversion = { oldValue, newType ->
            when {
                oldValue is ContactCFValue && newType is ContactListCFType -> oldValue.value?.let { ContactListCFValue(listOf(it)) }
                // As with text, list-to-single keeps the first contact, and an empty list gives
                // null.
                oldValue is ContactListCFValue && newType is ContactCFType -> oldValue.values.firstOrNull()?.let { ContactCFValue(it) }
                else -> null
            }
        }
    )
}
