/*
 * Location editor view model that adds two suppliers to the base: one builds a filtered
 * TD_Location list for a lifetime and initial text, the other turns a chosen location, or null,
 * into the field value.
 */
package circlet.customFields.vm.value

import circlet.client.api.TD_Location
import circlet.client.api.fields.type.LocationCFValue

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property
import runtime.x.XFilteredListState

class LocationCFValueVm(
    lifetime: Lifetime,
    vm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<LocationCFValue>,
    valueChanged: (LocationCFValue) -> Unit,
    val listState: (Lifetimed, String) -> XFilteredListState<TD_Location>,
    val toLocationValue: (TD_Location?) -> LocationCFValue
): CFValueVm<LocationCFValue>(lifetime, vm, editorData, value, valueChanged)
