/*
 * Editor view model for open enum fields, adding a filtered list of EnumValueWrapper options and a
 * loader to the base value and callback.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.customFields.vm.EnumValueWrapper

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.reactive.Result
import runtime.x.XFilteredListState

/**
 * loadValues hands its outcome to the Result callback instead of returning it.
 */
class OpenEnumCFValueVm(
    lifetime: Lifetime,
    vm: CFParametersVm?,
    editorData: CFEditorData,
    cfValue: Property<OpenEnumCFValue>,
    valueChanged: (OpenEnumCFValue) -> Unit,
    val listState: (Lifetimed, String) -> XFilteredListState<EnumValueWrapper>,
    val loadValues: (Lifetime, String, (Result<EnumValueWrapper>) -> Unit) -> Unit
) : CFValueVm<OpenEnumCFValue>(lifetime, vm, editorData, cfValue, valueChanged)
