/*
 * Declares what a client workspace exposes: it extends CoreWorkspace over WorkspaceState and
 * carries a lifetime. It offers per-workspace view models, caches, an HTTP client and reactive
 * properties for the signed-in member. Implementers must supply every member except two getters.
 * Those getters, me and defaultLanguage, hold no state of their own; they return statusProperty
 * and themeProperty. Code reading either name therefore sees the same property object, and writes
 * through one are visible through the other.
 */
package circlet.workspaces

import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.client.api.AppSettings
import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.completion.StandardCompletionVm
import circlet.completion.emojis.EmojisCache
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.gotoEverything.SearchVm
import circlet.m2.ChatIndicatorVm
import circlet.m2.ChatVm
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.workspaces.CoreWorkspace
import circlet.settings.ProfileSettingsVM
import circlet.star.StarVm
import circlet.tiers.TiersVm
import circlet.todo.TodoListVm

import libraries.coroutines.extra.Lifetimed

import runtime.DarkTheme
import runtime.net.Http
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl

interface Workspace : CoreWorkspace<WorkspaceState>, Lifetimed {
    val http: Http

    val stars: StarVm

    val search: SearchVm

    val signal: SignalImpl<DarkTheme?>

    val resolvedMentions: ResolvedMentionsCache
    val tiers: TiersVm
    val permissions: PermissionsVm
    val featureFlags: FeatureFlagsVm

    /**
     * Nullable; OrgVmImpl takes the same nullable type and treats null as not on premise.
     */
    val appSettings: AppSettings?

    val onlinePresence: UserOnlinePresenceCache

    val appUiExtensions: AppUiExtensionsVm

    val statusBadges: UserStatusBadgeCache

    val todoList: TodoListVm
    val workspaceKey: String

    val chat: ChatVm
    val emojis: EmojisCache
    val frequentEmojis: FrequentlyUsedEmojisVM

    val apiVersions: ApiVersionsVm

    /**
     * OrgVmImpl implements this; its orgId stays null until its fetches finish.
     */
    val org: OrgVm
    val profileSettings : ProfileSettingsVM
    val completion : StandardCompletionVm

    /**
     * The signed-in member's data from the last me-info request: English language, typography
     * settings, preferred language code, nav bar menu items, to-do filters, profile picture, the
     * member profile and the first day of the week.
     */
    val themeProperty: PropertyImpl<TD_Language>
    val selectedProperty: PropertyImpl<TypographySettings?>
    val visibilityProperty: PropertyImpl<String>
    val loadingProperty: PropertyImpl<List<NavBarMenuItem>?>
    val pendingProperty: PropertyImpl<Boolean?>
    val avatarProperty: PropertyImpl<String?>
    val statusProperty: PropertyImpl<TD_MemberProfile>
    val nameProperty: PropertyImpl<Int>

    /**
     * The signed-in member's profile; the same property as statusProperty.
     */
    val me: PropertyImpl<TD_MemberProfile> get() = statusProperty

    /**
     * The workspace's default language (the me-info englishLanguage); the same property as themeProperty.
     */
    val defaultLanguage: PropertyImpl<TD_Language> get() = themeProperty
    val chatIndicator: ChatIndicatorVm

    /**
     * The only member typed MutableProperty; the member properties above are PropertyImpl.
     */
    val titleProperty: MutableProperty<String>

    val serverName: String
}
