/*
 * Builds OpenEnumListCFValueVm instances from the shared factory arguments, supplying the
 * option-list and value-search lambdas that the view model keeps.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.customFields.vm.EnumCFParametersVm
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

internal object OpenEnumListCfVmFactory : (Lifetime, KCircletClient, CFParametersVm?, CFEditorData, Property<OpenEnumListCFValue>, (OpenEnumListCFValue) -> Unit) -> OpenEnumListCFValueVm {
    /**
     * The listState lambda casts vm to EnumCFParametersVm, so it needs one. It reads cfValue.value
     * for each candidate, so any value already chosen (matched by its enum value) is left out. The
     * searchValues lambda passes its text, vm, editorData, lifetime, client and completion on to
     * addNewOpenEnumValue, with the text first.
     */
    override fun invoke(
        lifetime: Lifetime,
        client: KCircletClient,
        vm: CFParametersVm?,
        editorData: CFEditorData,
        cfValue: Property<OpenEnumListCFValue>,
        valueChanged: (OpenEnumListCFValue) -> Unit
    ): OpenEnumListCFValueVm = OpenEnumListCFValueVm(
        lifetime, vm, editorData, cfValue, valueChanged,
        { clt, initialText ->
            // offer only the values that are not selected yet
            getOpenEnumValuesListState(client, clt.lifetime, editorData.fieldId, editorData.extendedType, editorData.scope, vm as EnumCFParametersVm) { candidateValue -> cfValue.value.values.none { it.value == candidateValue.enumValue.value } }
        },
        { l, text, completion ->
            addNewOpenEnumValue(text, vm, editorData, l, client, completion)
        }
    )
}
