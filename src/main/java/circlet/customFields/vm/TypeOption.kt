package circlet.customFields.vm

import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import kotlin.reflect.KClass

abstract class TypeOption(
    val newSingleCfType: () -> CFType,
    val newMultipleCfType: () -> CFType?,
    val toSingleCfType: (CustomFieldVm) -> CFType,
    val relatedCfTypes: List<KClass<*>>,
    val adjustValueOnTypeChange: (CFValue, CFType) -> CFValue?
) {
    /**
     * Calls newSingleCfType once during construction, only to capture its runtime class.
     */
    val cfTypeClass: KClass<out CFType> = newSingleCfType().javaClass.kotlin

    /**
     * By default both conversions build fresh types, and the related types are the single and
     * multiple classes, which calls each factory once more. No value is adjusted when the type
     * changes.
     */
    class CanBeMultiple(
        newSingleCfType: () -> CFType,
        newMultipleCfType: () -> CFType,
        toSingleCfType: (CustomFieldVm) -> CFType = { newSingleCfType() },
        val toMultiValuedCfType: (CustomFieldVm) -> CFType = { newMultipleCfType() },
        relatedCfTypes: List<KClass<*>> = listOf(
            newSingleCfType().javaClass.kotlin,
            newMultipleCfType().javaClass.kotlin,
        ),
        adjustValueOnTypeChange: (CFValue, CFType) -> CFValue? = { _, _ -> null },
    ) : TypeOption(
        newSingleCfType,
        newMultipleCfType,
        toSingleCfType,
        relatedCfTypes,
        adjustValueOnTypeChange
    )

    /**
     * The multiple factory always yields null, and a type change never adjusts the value.
     */
    class SingleOnly(
        newSingleCfType: () -> CFType,
    ) : TypeOption(
        newSingleCfType,
        { null },
        { _ -> newSingleCfType() },
        listOf(newSingleCfType().javaClass.kotlin),
        { _, _ -> null }
    )
}
