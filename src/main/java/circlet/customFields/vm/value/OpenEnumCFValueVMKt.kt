/*
 * Wires the open-enum custom field kind into the view-model extension point. registerOpenEnumCfVM
 * builds OpenEnumCFValueVm with two callbacks: one builds the option list through
 * getEnumValuesListState, and the other adds typed text through addNewOpenEnumValue. Without a
 * field id, options come from the fixed values held locally. With a field id, the server is
 * searched in batches of 30, with local new and edited values merged in. New values are reported
 * through a completion callback rather than returned.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.impl.toCustomFieldsService
import circlet.customFields.vm.CustomFieldVm
import circlet.customFields.vm.CustomFieldVmExt
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.EnumCFParametersVm
import circlet.customFields.vm.EnumValueWrapper
import circlet.customFields.vm.OpenEnumCustomFieldVmExt
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.enumCfParametersFactory
import circlet.customFields.vm.wrapEnumValueBatch
import circlet.customFields.vm.wrapEnumValues
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.circlet.platform.client.loadWithLocalElementsAtTheStart
import circlet.platform.extensions.ExtensionPoint
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.asyncWithLifetime
import libraries.klogging.KLoggers
import runtime.Dispatch
import runtime.reactive.Result
import runtime.reactive.freeze
import runtime.x.XFilteredListSimpleState
import runtime.x.XFilteredListState
import runtime.x.filteredWithSimpleSource

private val log = KLoggers.logger(OpenEnumCFValueVm::class)

/**
 * Each CustomFieldVm gets its own OpenEnumCustomFieldVmExt.
 */
val openEnumCfVmExtFactory: (CustomFieldVm) -> CustomFieldVmExt = { cfVm ->
    OpenEnumCustomFieldVmExt(cfVm)
}

/**
 * Null or blank text does nothing. If the parameters vm supplies addOpenEnumValueAction, that
 * action creates the value locally, and completion runs only when it returns a wrapper. Otherwise
 * the value is created on the server, but only if the field has an id. With neither an action nor
 * an id, completion is never called.
 */
fun addNewOpenEnumValue(value: String?, vm: CFParametersVm?, editorData: CFEditorData, lifetime: Lifetime, client: KCircletClient, completion: (Result<EnumValueWrapper>) -> Unit) {
    if (value.isNullOrBlank()) return

    // Throws if vm is null or is not an EnumCFParametersVm.
    val createValue = (vm as EnumCFParametersVm).openEnumParameters.addOpenEnumValueAction
    if (createValue != null) {
        val wrapped = createValue(value)
        if (wrapped != null) {
            completion(Result.Success(wrapped))
        }
    }
    else {
        val fieldId = editorData.fieldId
        if (fieldId != null) {
            // Runs under the caller's lifetime. Any throw from the request or from wrapping
            // reaches completion as a Failure. An empty result list calls completion not at all.
            asyncWithLifetime(lifetime, Dispatch()) {
                try {
                    // Sends one EnumValueData carrying only the text. A missing scope falls back
                    // to Org.
                    val createdEnumValues =
                        client.apiService.toCustomFieldsService().createEnumValues(
                            editorData.extendedType.key,
                            fieldId,
                            listOf(EnumValueData(null, value, null)),
                            editorData.scope ?: ExtendedTypeScope.Org
                        )

                    val firstOrNull = createdEnumValues.wrapEnumValues().firstOrNull()
                    if (firstOrNull != null) {
                        completion(Result.Success(firstOrNull))
                    }
                }
                catch (e: Throwable) {
                    completion(Result.Failure(e))
                }
            }
        }
    }
}

fun getOpenEnumValuesListState(
    client: KCircletClient,
    lifetime: Lifetime,
    fieldId: String?,
    extendedType: ExtendedType,
    scope: ExtendedTypeScope?,
    vm: EnumCFParametersVm,
    suggestEnumValue: (EnumValueWrapper) -> Boolean
): XFilteredListState<EnumValueWrapper> {
    // Without a field id, the fixed parameters' wrappers are read once here. Later changes to that
    // property are not seen by this state.
    when (fieldId) {
        null -> {
            val enumValues = vm.fixedEnumParameters.allEnumValueWrappers.value
            return XFilteredListSimpleState({ matcher ->
                                                enumValues.filter {
                                                    matcher.matches(it.enumValue.value) && suggestEnumValue(it)
                                                }
                                            }, lifetime)
        }

        else -> {
            // Pages of 30 come from findEnumValues, searched by the matcher text and sorted by
            // name ascending, and are keyed by uid. loadWithLocalElementsAtTheStart puts
            // newEnumWrappers ahead of the server results.
            val innerState = XFilteredListStateOnFluxBatch(30, client, null, { wrapper: EnumValueWrapper -> wrapper.uid }, { matcher, batchInfo, _ ->
                loadWithLocalElementsAtTheStart(vm.openEnumParameters.newEnumWrappers.value, batchInfo) {
                    client.apiService.toCustomFieldsService()
                        .findEnumValues(
                            it,
                            extendedType.key,
                            fieldId,
                            matcher.text,
                            EnumValueOrdering.NAME_ASC,
                            null,
                            null,
                            scope ?: ExtendedTypeScope.Org
                        ).wrapEnumValueBatch()
                }
            }, lifetime, null, true)

            // Drops options that suggestEnumValue rejects. It then swaps each remaining option
            // whose id has an entry in editedEnumWrappers for that edited wrapper, so local edits
            // override the server copy.
            return innerState.filteredWithSimpleSource { optionList, _ ->
                val valuesById = vm.openEnumParameters.editedEnumWrappers.value
                optionList.filter {
                    suggestEnumValue(it)
                }.map { valuesById[it.enumValue.id] ?: it }.freeze()
            }
        }
    }

}

fun getEnumValuesListState(
    client: KCircletClient,
    lifetime: Lifetime,
    fieldId: String?,
    extendedType: ExtendedType,
    scope: ExtendedTypeScope?,
    vm: EnumCFParametersVm
): XFilteredListState<EnumValueWrapper> {
    // The same lists, with every value suggested.
    return getOpenEnumValuesListState(client, lifetime, fieldId, extendedType, scope, vm, suggestEnumValue = { true })
}

fun registerOpenEnumCfVM(point: ExtensionPoint<CustomFieldVmExtComponents>) {
    point.addExtension(
        CustomFieldVmExtComponents(
            OpenEnumCFValue::class, coreCfTypeOptions.enumOption, { lifetime, client, vm, data, valueProperty, commitAction ->
                OpenEnumCFValueVm(lifetime, vm, data, valueProperty, commitAction,
                                  { lt, initialText -> getEnumValuesListState(client, lt.lifetime, data.fieldId, data.extendedType, data.scope, vm as EnumCFParametersVm) },
                                  { lt, text, completion -> addNewOpenEnumValue(text, vm, data, lt, client, completion) })
            }, openEnumCfVmExtFactory, enumCfParametersFactory
        )
    )
}
