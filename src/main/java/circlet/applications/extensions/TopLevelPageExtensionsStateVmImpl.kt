/*
 * Pairs each top-level page extension in the workspace with an enabled flag. The flags come from a
 * toolbar toggle-state record that loads asynchronously in the workspace lifetime.
 * uiExtensionToEnabled is derived from both the live record and the live extension list.
 */
package circlet.applications.extensions

import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.profile.toolbarToggleableStateProperty
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceImpl
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadValue

internal class TopLevelPageExtensionsStateVmImpl(workspace: WorkspaceImpl) : Lifetimed, TopLevelPageExtensionsStateVm {

    private val workspace: Workspace = workspace

    override val lifetime: Lifetime = workspace.lifetime

    private val toggleableOrderableStateRecord = lastLoadedOrNull(loadValue(CoroutineStart.DEFAULT) {
        val serverName = this@TopLevelPageExtensionsStateVmImpl.workspace.serverName
        this@TopLevelPageExtensionsStateVmImpl.workspace.client.toolbarToggleableStateProperty("top-level-page-extension", serverName)
    })

    override val uiExtensionToEnabled: Property<List<Pair<TopLevelPageUiExtensionInternal, Boolean>>> = derived(false) {
        // Before the record has loaded this is null, so the state list is empty and every
        // extension is paired with false.
        val record = toggleableOrderableStateRecord.live?.live
        val typeToEnabled = record?.toggledOrderedItems.toExtensionEnabledStates()

        // An extension is enabled only if some state matches both its app id and its unique code
        // and is itself enabled; extensions with no match get false.
        this@TopLevelPageExtensionsStateVmImpl.workspace.appUiExtensions.topLevelPageExtensions.live.map { extension ->
            extension to typeToEnabled.any { state ->
                state.extensionId == extension.app.id &&
                        state.typeName == extension.uniqueCode &&
                        state.enabled
            }
        }
    }
}
