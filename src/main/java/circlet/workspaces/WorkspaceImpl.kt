/*
 * Builds the live state of one signed-in workspace from a saved WorkspaceState: reactive
 * properties seeded from its fields, plus view models and caches that share the workspace's client
 * and lifetime. Kotlin runs property initializers top to bottom, so each view model is created
 * after every field it is passed. Those that are given this workspace get it while the fields
 * declared after them are still unset. On construction, a coroutine bound to the lifetime feeds
 * the server's search history time limit into a property that ChatVm holds. createWorkspaceState
 * reads the current property values back into a new WorkspaceState with a token supplied by the
 * caller.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.app.UserStatusBadgeCacheV2
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.applications.extensions.createAppUiExtensionsVm
import circlet.client.api.AppSettings
import circlet.client.api.impl.asM2
import circlet.completion.StandardCompletionVm
import circlet.completion.emojis.EmojisCache
import circlet.completion.mentions.PredefinedMentionsResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.completion.references.ServerMentionPatternResolver
import circlet.gotoEverything.SearchVm
import circlet.m2.ChatIndicatorVm
import circlet.m2.ChatVm
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.FeatureFlagsVmImpl
import circlet.permissions.PermissionsVm
import circlet.permissions.PermissionsVmImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.fromEpochMillis
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.KCircletClient
import circlet.settings.ProfileSettingsVM
import circlet.settings.ProfileSettingsVMImpl
import circlet.star.StarVm
import circlet.tiers.TiersVm
import circlet.tiers.TiersVmImpl
import circlet.todo.TodoListVm
import circlet.todo.TodoListVmImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import runtime.DarkTheme
import runtime.dispatchJvm
import runtime.net.Http
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.SignalImpl
import runtime.reactive.forEach

/**
 * The signed-in workspace that WorkspaceManagerImpl creates: the client of one server, the saved
 * state of its member, and the view models that the screens of the workspace share.
 */
class WorkspaceImpl(
    override val lifetime: Lifetime,
    server: String,
    override val client: KCircletClient,
    override val appSettings: AppSettings?,
    override val http: Http,
    state: WorkspaceState,
    browserTabsBus: BrowserTabsBus?
) : Workspace {

    /**
     * The server URL; links and the mobile settings are built on it.
     */
    override val workspaceKey: String = server

    /**
     * The id of the signed-in member.
     */
    override val serverName: String = state.profile.id

    /**
     * Each property below starts from one WorkspaceState field, and createWorkspaceState writes
     * its current value back to that same field. A change set here is therefore what the next
     * saved state holds; for example, nameProperty carries firstDayOfWeek both in and out.
     */
    override val statusProperty = PropertyImpl(state.profile)
    override val avatarProperty = PropertyImpl(state.profilePic)
    override val visibilityProperty = PropertyImpl(state.preferredLanguage)
    override val themeProperty = PropertyImpl(state.englishLanguage)
    override val loadingProperty = PropertyImpl(state.navBarMenuItems)
    override val selectedProperty = PropertyImpl(state.typographySettings)
    override val nameProperty = PropertyImpl(state.firstDayOfWeek)
    /**
     * A null theme name is held as an empty string, and createWorkspaceState maps an empty value
     * back to null. So null goes in as "" and comes out as null again, and setting "" here also
     * saves as null.
     */
    override val titleProperty: MutableProperty<String> = PropertyImpl(state.themeName.orEmpty())
    override val pendingProperty = PropertyImpl(state.todoFilters)
    /**
     * Each value fired on this signal, null included, becomes the dark-theme value of the next
     * saved state, through the subscription on darkTheme below.
     */
    override val signal = SignalImpl<DarkTheme?>()

    /**
     * Read once and never updated in this class, so every saved state repeats the value the
     * workspace was built with.
     */
    private val navBarProjects = state.navBarProjects
    /**
     * The subscription ends with the workspace lifetime; until the signal fires, the saved dark
     * theme is the one loaded from state.
     */
    private val darkTheme = PropertyImpl(state.darkTheme).also { theme -> signal.forEach(lifetime) { theme.value = it } }

    /**
     * Must be declared before apiVersions, which reads its flags and server version. orgSettings,
     * statusBadges and emojis then take apiVersions, so these declarations have to keep this
     * order.
     */
    private val apiFlags = ApiFlagsFetcher(this, lifetime)
    override val apiVersions = ApiVersionsVm(lifetime, apiFlags.flags, apiFlags.serverVersion)

    override val featureFlags: FeatureFlagsVm = FeatureFlagsVmImpl(client, lifetime)
    private val orgSettings = OrgSettingsVmImpl(apiVersions, client, lifetime)
    override val permissions: PermissionsVm = PermissionsVmImpl(lifetime, server, client, orgSettings)
    override val tiers: TiersVm = TiersVmImpl(lifetime, client)
    override val org: OrgVm = OrgVmImpl(lifetime, server, appSettings, client)

    override val stars = StarVm(lifetime, client, featureFlags)
    override val search = SearchVm(lifetime, client, statusProperty, state.preferredLanguage, featureFlags)
    override val onlinePresence = UserOnlinePresenceCache()
    override val statusBadges: UserStatusBadgeCache = UserStatusBadgeCacheV2(client, apiVersions)
    override val todoList: TodoListVm = TodoListVmImpl(lifetime, client, featureFlags)
    override val emojis = EmojisCache(lifetime, client, apiVersions)
    override val frequentEmojis = FrequentlyUsedEmojisVM(client, lifetime)

    override val resolvedMentions = ResolvedMentionsCache(
        lifetime,
        listOf(ServerMentionPatternResolver(this), PredefinedMentionsResolver(client))
    )
    /**
     * Declared before chat, which is passed this completion view model.
     */
    override val completion = StandardCompletionVm(this)
    override val profileSettings: ProfileSettingsVM = ProfileSettingsVMImpl(client, this, lifetime)
    override val appUiExtensions: AppUiExtensionsVm = createAppUiExtensionsVm(this)

    /**
     * The chat history that search may reach; the time limit follows the server's updates.
     */
    private val searchHistoryLimit = PropertyImpl(Int.MAX_VALUE)
    /**
     * Holds epoch millisecond 0 until the init coroutine stores the server's first limit.
     */
    private val searchHistoryTimeLimit = PropertyImpl<KotlinXDateTime>(fromEpochMillis(0))

    /**
     * Gets the same two limit property objects that the init block writes, not snapshots of their
     * values.
     */
    override val chat = ChatVm(
        lifetime,
        client,
        Ref(state.profile.id, state.profile.arenaId, client.arenaManager),
        server,
        completion,
        featureFlags,
        this,
        searchHistoryLimit,
        searchHistoryTimeLimit,
        browserTabsBus
    )
    /**
     * Built from chat, so it must stay below it.
     */
    override val chatIndicator = ChatIndicatorVm(lifetime, chat)

    init {
        // Runs on the JVM dispatcher and is cancelled together with the workspace lifetime.
        launchWithLifetime(lifetime, dispatchJvm()) {
            val updates = client.apiService.asM2().searchHistoryLimitUpdates(lifetime.makeAsyncNestedOrTerminated())
            // The initial limit from the subscription replaces the epoch-zero start before any
            // streamed update is read.
            searchHistoryTimeLimit.value = updates.initial.limit
            // Runs until the channel closes; each update overwrites the previous one, so the
            // property holds the most recent limit received.
            for (update in updates.channel) {
                searchHistoryTimeLimit.value = update.limit
            }
        }
    }

    /**
     * The state to save: the member's current data with the given token.
     */
    override fun createWorkspaceState(tokenInfo: TokenInfo): WorkspaceState = WorkspaceState(
        profile = statusProperty.value,
        token = tokenInfo,
        profilePic = avatarProperty.value,
        preferredLanguage = visibilityProperty.value,
        englishLanguage = themeProperty.value,
        navBarMenuItems = loadingProperty.value,
        navBarProjects = navBarProjects,
        typographySettings = selectedProperty.value,
        firstDayOfWeek = nameProperty.value,
        darkTheme = darkTheme.value,
        themeName = titleProperty.value.ifEmpty { null },
        todoFilters = pendingProperty.value
    )
}
