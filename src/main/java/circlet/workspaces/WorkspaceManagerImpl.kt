package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.android.runtime.persistence.SharedPreferencesPersistence
import circlet.client.api.AppSettings
import circlet.client.api.PeopleArena
import circlet.client.api.impl.asAuthenticationSessions
import circlet.client.api.impl.asMe
import circlet.client.api.impl.writeEnglishMemberProfile
import circlet.client.api.impl.writeMemberProfile
import circlet.client.api.impl.writeNavBarMenuItem
import circlet.client.api.impl.writeTypographySettings
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.writeTokenInfo
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import circlet.platform.workspaces.AbstractWorkspaceManager
import circlet.platform.api.CallContextImpl
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.platform.workspaces.WorkspaceConfigurationImpl

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

import runtime.dispatchJvm
import runtime.RpcException
import runtime.async.backoff
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectParserImpl
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.json.parseObject
import runtime.darkThemeProperty
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration

open class WorkspaceManagerImpl(
    val lifetime : Lifetime,
    managerHost : WorkspaceManagerHost,
    persistence : Persistence,
    sharedPersistence : SharedPreferencesPersistence,
    persistenceConfiguration : PersistenceConfiguration,
    override val wsConfig : WorkspaceConfigurationImpl,
    clientType : ClientType,
    clientInfo: ClientInfo?,
    telemetry : Telemetry?,
    metrics : Metrics?,
    val browserTabsBus : BrowserTabsBus?,
    apiFlagChecker : ApiFlagChecker?
) : AbstractWorkspaceManager<Workspace, WorkspaceState>(
    lifetime, managerHost, persistence, sharedPersistence,  persistenceConfiguration, wsConfig,
    clientType, clientInfo, telemetry, metrics, apiFlagChecker
), WorkspaceManager {

    val appSettings : AppSettings? = null

    /**
     * Builds the persisted state from a single me-info request plus the current token.
     * resolveOrThrow fails the whole call if the profile or English profile reference cannot be
     * resolved.
     */
    override suspend fun createWorkspaceState(client: KCircletClient): WorkspaceState {
        val me = client.apiService.asMe()
        val meInfo = me.getMeInfo()
        val token = client.tokenSource.getTokenInfo()
        val profile = meInfo.profile.resolveOrThrow()
        return WorkspaceState(
            profile = profile,
            token = token,
            profilePic = meInfo.profilePic,
            preferredLanguage = meInfo.preferredLanguage.code,
            englishLanguage = meInfo.englishLanguage.resolveOrThrow(),
            navBarMenuItems = meInfo.navBarMenuItems,
            navBarProjects = meInfo.navBarProjects,
            typographySettings = meInfo.typographySettings,
            firstDayOfWeek = meInfo.firstDayOfWeek,
            darkTheme = meInfo.darkTheme,
            themeName = meInfo.themeName,
            todoFilters = meInfo.todoFilters
        )
    }

    override suspend fun createWorkspace(lifetime: Lifetime, client: KCircletClient, state: WorkspaceState): Workspace {
        // Callers must pass the state produced by createWorkspaceState or parseWorkspaceState
        // here; any other CoreWorkspaceState fails this cast with a ClassCastException.
        state as WorkspaceState

        val arena: ClientArena = client.arenaManager.getArena(PeopleArena.arenaName, "createWorkspace", false)
        val profile = state.profile
        // The own profile is attached to the people arena only when no record with its id and
        // arena id is already there, so recreating a workspace never attaches the same record
        // twice.
        if (arena.findRecord(Ref(profile.id, profile.arenaId, client.arenaManager), false) == null) {
            arena.attachRecords(listOf(state.profile))
        }

        return WorkspaceImpl(
            lifetime,
            wsConfig.server,
            client,
            appSettings,
            wsConfig.http,
            state,
            browserTabsBus
        )
    }

    /**
     * Revoking sessions is best effort for errors that carry a code. An RpcException without a
     * code, or any other exception, still propagates to the caller.
     */
    override suspend fun doTerminateAuthSessions(workspace: Workspace) {
        workspace as Workspace
        try {
            val authSessions = workspace.client.apiService.asAuthenticationSessions()
            authSessions.revokeAllSessions()
        } catch (ex: RpcException) {
            // failures that carry a code are ignored, all others are rethrown
            if (ex.info.code == null) {
                throw ex
            }
        }
    }

    override suspend fun parseWorkspaceState(str: String): WorkspaceState =
        workspaceStateFromString(JsonObjectParserImpl(parseObject(str)), CallContextImpl(ExtendableSerializationRegistry.global, null))

    override fun serializeWorkspaceState(state: WorkspaceState): String {
        state as WorkspaceState
        val registry = ExtendableSerializationRegistry.global
        val mapper = jsonTreeParser
        val rootFactory = JsonNodeFactory(false)
        val root = ObjectNode(rootFactory)
        val json = JsonBuilderContext(root, rootFactory, mapper)

        // Each nested object is built on its own node and factory and then wrapped into the root,
        // so a writer for one section cannot add fields to another.
        val profileFactory = JsonNodeFactory(false)
        val profileNode = ObjectNode(profileFactory)
        writeMemberProfile(state.profile, JsonBuilderContext(profileNode, profileFactory, mapper), registry)
        json.putObject("profile", JsonObjectWrapper(profileNode))

        val tokenFactory = JsonNodeFactory(false)
        val tokenNode = ObjectNode(tokenFactory)
        writeTokenInfo(state.token, JsonBuilderContext(tokenNode, tokenFactory, mapper), registry)
        json.putObject("token", JsonObjectWrapper(tokenNode))

        json.putString("profilePic", state.profilePic)
        json.putString("preferredLanguage", state.preferredLanguage)

        val englishFactory = JsonNodeFactory(false)
        val englishNode = ObjectNode(englishFactory)
        writeEnglishMemberProfile(state.englishLanguage, JsonBuilderContext(englishNode, englishFactory, mapper), registry)
        json.putObject("englishLanguage", JsonObjectWrapper(englishNode))

        val menuItems = ArrayNode(json.factory)
        // The array is attached to the root before it is filled, so items added through
        // menuItemsJson land in the output. A null menu list still writes an empty array rather
        // than omitting the key.
        json.node.set<JsonNode>("navBarMenuItems", menuItems)
        val menuItemsJson = JsonArrayBuilderContext(menuItems, json.factory, json.mapper)
        state.navBarMenuItems?.forEach { item ->
            val value = menuItemsJson.addValue()
            val itemNode = ObjectNode(value.factory)
            writeNavBarMenuItem(item, JsonBuilderContext(itemNode, value.factory, value.mapper), registry)
            value.consumer(itemNode)
        }

        val projects = ArrayNode(json.factory)
        json.node.set<JsonNode>("navBarProjects", projects)
        val projectsJson = JsonArrayBuilderContext(projects, json.factory, json.mapper)
        for (project in state.navBarProjects) {
            projectsJson.addString(project)
        }

        // The typography key is written only when settings exist, unlike the nav bar arrays, which
        // are always present.
        state.typographySettings?.let { typography ->
            val typographyFactory = JsonNodeFactory(false)
            val typographyNode = ObjectNode(typographyFactory)
            writeTypographySettings(typography, JsonBuilderContext(typographyNode, typographyFactory, jsonTreeParser), registry)
            json.putObject("typographySettings", JsonObjectWrapper(typographyNode))
        }
        // putInt takes the value first and the key second, the reverse of putString;
        // putNullableInt below follows the same order.
        json.putInt(state.firstDayOfWeek, "firstDayOfWeek")
        // Only the code of the dark theme setting is stored, and a missing setting is written as a
        // null value.
        json.putNullableInt(state.darkTheme?.code, "darkTheme")
        json.putString("themeName", state.themeName)

        json.putNullableInt(state.todoFilters, "todoFilters")
        // The same jsonTreeParser mapper renders the whole tree, and this string is what
        // parseWorkspaceState is handed back later.
        return mapper.writeValueAsString(root)
    }

    override fun updateMyProfile(workspace: Workspace, visitor: suspend () -> Unit) {
        workspace as Workspace
        launchWithLifetime(workspace.lifetime, dispatchJvm()) {
            // backoff repeats the whole block on failure, so every property update and the visitor
            // call may run again with freshly fetched data.
            backoff {
                val me = workspace.client.apiService.asMe()
                val meInfo = me.getMeInfo()
                workspace.avatarProperty.setValue(meInfo.profilePic)
                workspace.visibilityProperty.setValue(meInfo.preferredLanguage.code)
                workspace.themeProperty.setValue(meInfo.englishLanguage.resolveOrThrow())

                workspace.loadingProperty.setValue(meInfo.navBarMenuItems)
                workspace.selectedProperty.setValue(meInfo.typographySettings)
                workspace.nameProperty.setValue(meInfo.firstDayOfWeek)
                workspace.titleProperty.setValue(meInfo.themeName.orEmpty())
                workspace.pendingProperty.setValue(meInfo.todoFilters)
                // The signal is fired before the global darkThemeProperty is set, so listeners on
                // the signal see the previous global value.
                workspace.signal.fire(meInfo.darkTheme)
                darkThemeProperty.setValue(meInfo.darkTheme)
                visitor()

                // Each profile change relaunches on the workspace lifetime, so the status update
                // and visitor stop once the workspace is gone. A retry of the backoff block
                // registers another observer.
                meInfo.profile.refProperty().observe({ profile ->
                    launchWithLifetime(workspace.lifetime, dispatchJvm()) {
                        workspace.statusProperty.setValue(profile)
                        visitor()
                    }
                }, workspace.lifetime)
            }
        }
    }
}
