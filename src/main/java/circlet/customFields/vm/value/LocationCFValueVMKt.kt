/*
 * Registers the view model factory for location custom fields, wiring each editor to a filtered
 * location list fetched through client.getLocations and to a converter from a picked location to
 * the field value.
 */
package circlet.customFields.vm.value

import circlet.getLocations

import circlet.client.api.fields.type.LocationCFValue
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.registerFactory
import circlet.platform.api.Ref
import circlet.platform.extensions.ExtensionPoint

import runtime.reactive.Property
import runtime.x.XFilteredListSimpleState

fun ExtensionPoint<CustomFieldVmExtComponents>.registerLocationCfVM() {
    // Each call builds a new LocationCFValueVm; a list state is only created when the editor
    // invokes the supplier with its own Lifetimed and initial filter text.
    registerFactory<LocationCFValue>(coreCfTypeOptions.locationOption) { lifetime, client, vm, editorData: CFEditorData, cfValue: Property<LocationCFValue>, valueChanged: (LocationCFValue) -> Unit ->
        LocationCFValueVm(
            lifetime,
            vm,
            editorData,
            cfValue,
            valueChanged,
            { lifetimed, initialText ->
                XFilteredListSimpleState(
                    {
                        client.getLocations(it)
                    },
                    lifetimed.lifetime,
                    30,
                    initialText
                )
            }
        ) {
            // A null location yields LocationCFValue(null); otherwise the location's id and
            // arenaId become a Ref bound to the client's arena manager.
            LocationCFValue(
                it?.let { tdLocation ->
                    Ref(
                        tdLocation.id,
                        tdLocation.arenaId,
                        client.arenaManager
                    )
                }
            )
        }
    }
}
