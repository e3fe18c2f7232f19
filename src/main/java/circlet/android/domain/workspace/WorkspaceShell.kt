/*
 * Contract for one endpoint's workspace shell: its endpoint, configuration, login handler and a
 * lifetimed source of the current user session.
 */
package circlet.android.domain.workspace

import circlet.android.app.Endpoint
import circlet.platform.workspaces.WorkspaceConfiguration
import runtime.reactive.LifetimedValueSource

interface WorkspaceShell {
    val sessionSource: LifetimedValueSource<UserSessionImpl>
    val login: LoginImpl
    val endpoint: Endpoint
    val configuration: WorkspaceConfiguration
}
