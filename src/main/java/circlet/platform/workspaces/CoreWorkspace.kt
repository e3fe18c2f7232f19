package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.KCircletClient

/**
 * A signed-in workspace: the client connected to its server and the state it saves.
 */
interface CoreWorkspace<WSS : CoreWorkspaceState> {
    val client: KCircletClient

    fun createWorkspaceState(tokenInfo: TokenInfo): WSS
}
