/*
 * Holds one workspace's saved session: member profile, token, language and display preferences,
 * rebuilt from JSON by workspaceStateFromString.
 */
package circlet.workspaces

import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.workspaces.CoreWorkspaceState
import runtime.DarkTheme

/**
 * Each nullable field matches a key the parser treats as optional and leaves null when absent.
 */
data class WorkspaceState(

    val profile: TD_MemberProfile,
    val token: TokenInfo,
    val profilePic : String?,
    val preferredLanguage : String,
    val englishLanguage : TD_Language,
    val navBarMenuItems : List<NavBarMenuItem>?,
    val navBarProjects : List<String>,
    val typographySettings: TypographySettings?,
    val firstDayOfWeek: Int,
    val darkTheme: DarkTheme?,
    val themeName: String?,
    val todoFilters: Boolean?

) : CoreWorkspaceState {
    /**
     * Gives the core workspace layer the stored token through CoreWorkspaceState.
     */
    override fun getTokenInfo() = token
}
