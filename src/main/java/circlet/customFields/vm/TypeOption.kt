package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import kotlin.reflect.KClass

abstract class TypeOption(
    val newSingleCfType: () -> CFType,
    val newMultipleCfType: () -> CFType?,
    val toSingleCfType: (CustomFieldVm) -> CFType,
    val relatedCfTypes: List<KClass<*>>,
    val adjustValueOnTypeChange: (CFValue, CFType) -> CFValue?,
    /** Place of the option among the field types; each option has its own number. */
    val order: Int
) {
    /**
     * Calls newSingleCfType once during construction, only to capture its runtime class.
     */
    val cfTypeClass: KClass<out CFType> = newSingleCfType().javaClass.kotlin

    /**
     * By default both conversions build fresh types, and the related types are the single and
     * multiple classes, which calls each factory once more. No value is adjusted when the type
     * changes unless multipleConversion says how.
     */
    class CanBeMultiple(
        cfType: () -> CFType,
        multipleOption: () -> CFType,
        order: Int,
        similarTypes: List<KClass<*>> = listOf(
            cfType().javaClass.kotlin,
            multipleOption().javaClass.kotlin,
        ),
        createValue: (CustomFieldVm) -> CFType = { cfType() },
        createMultilValue: (CustomFieldVm) -> CFType = { multipleOption() },
        multipleConversion: (CFValue, CFType) -> CFValue? = { _, _ -> null },
    ) : TypeOption(
        cfType,
        multipleOption,
        createValue,
        similarTypes,
        multipleConversion,
        order
    ) {
        val toMultiValuedCfType: (CustomFieldVm) -> CFType = createMultilValue
    }

    /**
     * The multiple factory always yields null, and a type change never adjusts the value.
     */
    class SingleOnly(
        cfType: () -> CFType,
        order: Int,
    ) : TypeOption(
        cfType,
        { null },
        { _ -> cfType() },
        listOf(cfType().javaClass.kotlin),
        { _, _ -> null },
        order
    )
}
