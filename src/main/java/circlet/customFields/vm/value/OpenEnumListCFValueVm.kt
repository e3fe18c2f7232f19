/*
 * A view model for editing an open-enum list custom field, built on CFValueVm with two extra
 * lambdas.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.customFields.vm.EnumValueWrapper
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.Result
import runtime.x.XFilteredListState

/**
 * listState builds a filtered list of options for a lifetime and initial text; searchValues takes
 * a lifetime, an optional text and a completion that receives a Result.
 */
class OpenEnumListCFValueVm(
    lifetime: Lifetime,
    parametersVm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<OpenEnumListCFValue>,
    valueChanged: (OpenEnumListCFValue) -> Unit,
    val listState: (Lifetimed, String) -> XFilteredListState<EnumValueWrapper>,
    val searchValues: (Lifetime, String?, (Result<EnumValueWrapper>) -> Unit) -> Unit
) : CFValueVm<OpenEnumListCFValue>(lifetime, parametersVm, editorData, value, valueChanged)
