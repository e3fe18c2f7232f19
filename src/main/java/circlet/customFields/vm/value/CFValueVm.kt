/*
 * Base view model for a custom field value editor, holding the field's reactive value and its
 * change callback for the given lifetime.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.CFValue

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property

open class CFValueVm<V : CFValue>(
    override val lifetime: Lifetime,
    val vm: CFParametersVm?,
    editorData: CFEditorData,
    fieldValue: Property<V>,
    fieldValueChanged: (V) -> Unit
) : Lifetimed {
    val value: Property<V> = fieldValue
    val valueChanged: (V) -> Unit = fieldValueChanged

    init {
        value.value // init value
    }
}
