/*
 * Registers, under the core team type option, a factory that builds TeamCFValueVm with a team
 * search preloading 5 per batch. A picked team becomes a TeamCFValue holding a Ref built from its
 * id and arena id, and no team gives a null reference.
 */
package circlet.customFields.vm.value

import circlet.client.api.fields.type.TeamCFValue
import circlet.customFields.vm.CustomFieldVmExtComponents
import circlet.customFields.vm.coreCfTypeOptions
import circlet.customFields.vm.registerFactory
import circlet.platform.api.Ref
import circlet.platform.extensions.ExtensionPoint

internal fun ExtensionPoint<CustomFieldVmExtComponents>.registerTeamCfVM() {
    registerFactory<TeamCFValue>(
        coreCfTypeOptions.teamOption
    ) { lifetime, client, vm, editorData, cfValue, valueChanged ->
        TeamCFValueVm(
            lifetime,
            vm,
            editorData,
            cfValue,
            valueChanged,
            TeamCFValueVm.teamListState(client, 5)
        ) { team ->
            TeamCFValue(team?.let { Ref(it.id, it.arenaId, client.arenaManager) })
        }
    }
}
