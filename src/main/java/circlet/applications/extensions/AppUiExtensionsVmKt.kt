/*
 * Declares the logger for the extensions view model and a factory that creates
 * AppUiExtensionsVmImpl for a workspace and returns it through the interface.
 */
package circlet.applications.extensions

import circlet.workspaces.WorkspaceImpl
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

internal val logger: KLogger = KLoggers.logger { AppUiExtensionsVmImpl::class.simpleName!! }

fun createAppUiExtensionsVm(workspace: WorkspaceImpl): AppUiExtensionsVm {
    return AppUiExtensionsVmImpl(workspace)
}
