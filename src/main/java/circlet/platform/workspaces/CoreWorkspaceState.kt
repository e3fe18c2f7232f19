package circlet.platform.workspaces

import circlet.platform.api.oauth.TokenInfo

/**
 * What is saved of a signed-in workspace so that the next start can sign in without the user.
 */
interface CoreWorkspaceState {
    fun getTokenInfo(): TokenInfo
}
