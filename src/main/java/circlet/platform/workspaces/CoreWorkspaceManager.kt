package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import runtime.reactive.PropertyImpl

/**
 * Signs in and out; [workspaces] holds the signed-in workspace, or null.
 */
interface CoreWorkspaceManager<WS : CoreWorkspace<WSS>, WSS : CoreWorkspaceState> {
    val workspaces: PropertyImpl<WS?>

    suspend fun setToken(info: TokenInfo)

    /**
     * Signs in from the saved state; false when there is none.
     */
    suspend fun isValid(): Boolean

    /**
     * Signs out and clears what was saved.
     */
    suspend fun initialize()
}
