package circlet.customFields.vm

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.customFields.vm.value.CFEditorData
import circlet.customFields.vm.value.CFParametersVm
import circlet.customFields.vm.value.CFValueVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionPoint
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import kotlin.reflect.KClass

/**
 * What CustomFieldVmEP holds for one CFValue class: its type option, the factory of its value
 * editor, of its field VM extension and of its parameters VM (null when the type has none).
 */
class CustomFieldVmExtComponents(
    val valueClass: KClass<out CFValue>,
    val typeOption: TypeOption,
    val cfValueVmFactory: (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<Nothing>, (CFValue) -> Unit) -> CFValueVm<*>,
    val cfVmExtFactory: (CustomFieldVm) -> CustomFieldVmExt,
    val parametersFactory: ((CustomField) -> CFParametersVm?)?
)

/**
 * Registers a value type whose field VM extension is the basic one and which has no parameters.
 */
inline fun <reified V : CFValue> ExtensionPoint<CustomFieldVmExtComponents>.registerFactory(
    typeOption: TypeOption,
    noinline cfValueVmFactory: (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<V>, (V) -> Unit) -> CFValueVm<V>
) = registerFactory<V, TypeOption>(typeOption, cfValueVmFactory)

inline fun <reified V : CFValue, O : TypeOption> ExtensionPoint<CustomFieldVmExtComponents>.registerFactory(
    typeOption: O,
    noinline cfValueVmFactory: (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<V>, (V) -> Unit) -> CFValueVm<V>,
    noinline cfVmExtFactory: (CustomFieldVm) -> CustomFieldVmExt = { BasicCustomFieldVmExt(it) },
    noinline parametersFactory: ((CustomField) -> CFParametersVm?)? = null
) {
    @Suppress("UNCHECKED_CAST")
    addExtension(
        CustomFieldVmExtComponents(
            V::class, typeOption,
            cfValueVmFactory as (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<Nothing>, (CFValue) -> Unit) -> CFValueVm<*>,
            cfVmExtFactory, parametersFactory
        )
    )
}
