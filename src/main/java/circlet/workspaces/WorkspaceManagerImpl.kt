/*
 * Builds, stores and refreshes the signed-in user's state for one workspace. createWorkspaceState
 * fetches the current user's info from the API and resolves its references into a WorkspaceState.
 * serializeWorkspaceState writes that state to a JSON string, and parseWorkspaceState reads such a
 * string back. createWorkspace attaches the profile to the people arena if it is missing there,
 * then wraps the client and state in a WorkspaceImpl. Later, updateMyProfile fetches the same info
 * again in a coroutine bound to the workspace lifetime and pushes it into the workspace's
 * properties, while doTerminateAuthSessions revokes the user's sessions on the server.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.android.runtime.persistence.SharedPreferencesPersistence
import circlet.client.api.AppSettings
import circlet.client.api.PeopleArena
import circlet.client.api.impl.toAuthenticationSessions
import circlet.client.api.impl.asMe
import circlet.client.api.impl.serializeNavBarMenuItem
import circlet.client.api.impl.serializeTD_Language
import circlet.client.api.impl.serializeTD_MemberProfile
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
import runtime.darkTheme
import runtime.FailureInfo
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration

/**
 * The constructor passes every argument except browserTabsBus on to AbstractWorkspaceManager;
 * browserTabsBus goes to each WorkspaceImpl that createWorkspace builds.
 */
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

    /**
     * Starts as null, and as a non-open val no subclass can replace it, so createWorkspace always
     * passes null to WorkspaceImpl.
     */
    val appSettings : AppSettings? = null

    override suspend fun createWorkspaceState(client: KCircletClient): WorkspaceState {
        val me = client.apiService.asMe()
        // A missing result throws IllegalStateException with the message "no me info", so no
        // partly filled state is built.
        val meInfo = checkNotNull(me.getMeInfo()) { "no me info" }
        // The token stored is whatever the client's token source holds at this moment.
        val token = client.tokenSource.tokenInfo
        val profile = meInfo.profile.resolveOrThrow()
        // The preferred language is kept only as its code, while the English language is kept as
        // the whole resolved object; the resolveOrThrow calls above must all succeed before this
        // constructor runs.
        return WorkspaceState(
            profile = profile,
            token = token,
            profilePic = meInfo.profilePic,
            preferredLanguage = meInfo.preferredLanguage.resolveOrThrow().code,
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
        // here; any other CoreWorkspaceState fails with a ClassCastException.
        val arena: ClientArena = client.arenaManager.resolveArena(PeopleArena.prefix)
        val profile = state.profile
        // The profile is attached only when the arena has no record for its id and arenaId, so
        // calling this again for the same state adds no duplicate record.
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

    override suspend fun doTerminateAuthSessions(workspace: Workspace) {
        try {
            val authSessions = workspace.client.apiService.toAuthenticationSessions()
            authSessions.revokeAllSessions()
        } catch (ex: RpcException) {
            // failures that carry a code are ignored, all others are rethrown
            if (ex.info == FailureInfo()) {
                // Only an RpcException whose info equals a default-constructed FailureInfo reaches
                // this rethrow; exceptions of other types are not caught here and propagate
                // unchanged.
                throw ex
            }
        }
    }

    /**
     * The inverse of serializeWorkspaceState: the string is parsed into a JSON object and read
     * with the default serialization registry.
     */
    override suspend fun parseWorkspaceState(str: String): WorkspaceState =
        workspaceStateFromString(parseObject(str), CallContextImpl(ExtendableSerializationRegistry.defaultInstance, null))

    override fun serializeWorkspaceState(state: WorkspaceState): String {
        val registry = ExtendableSerializationRegistry.defaultInstance
        val mapper = jsonTreeParser
        // Each nested object gets its own JsonNodeFactory(false) and JsonBuilderContext and is
        // then set on the root under its key; false turns off Jackson's exact BigDecimal handling
        // for numbers.
        val rootFactory = JsonNodeFactory(false)
        val root = ObjectNode(rootFactory)
        val json = JsonBuilderContext(root, rootFactory, mapper)

        val profileFactory = JsonNodeFactory(false)
        val profileNode = ObjectNode(profileFactory)
        serializeTD_MemberProfile(state.profile, JsonBuilderContext(profileNode, profileFactory, mapper), registry)
        json.node.set<JsonNode>("profile", profileNode)

        val tokenFactory = JsonNodeFactory(false)
        val tokenNode = ObjectNode(tokenFactory)
        writeTokenInfo(state.token, JsonBuilderContext(tokenNode, tokenFactory, mapper), registry)
        json.node.set<JsonNode>("token", tokenNode)

        json.putString("profilePic", state.profilePic)
        json.putString("preferredLanguage", state.preferredLanguage)

        val englishFactory = JsonNodeFactory(false)
        val englishNode = ObjectNode(englishFactory)
        serializeTD_Language(state.englishLanguage, JsonBuilderContext(englishNode, englishFactory, mapper), registry)
        json.node.set<JsonNode>("englishLanguage", englishNode)

        // The array is created and set even when navBarMenuItems is null, so a null list and an
        // empty list both produce [].
        val menuItems = ArrayNode(json.factory)
        json.node.set<JsonNode>("navBarMenuItems", menuItems)
        val menuItemsJson = JsonArrayBuilderContext(menuItems, json.factory, json.mapper)
        state.navBarMenuItems?.forEach { item ->
            val value = menuItemsJson.addValue()
            // Each element is built as an object node from its slot's factory, filled by
            // serializeNavBarMenuItem, and then handed to the slot's consumer.
            val itemNode = ObjectNode(value.factory)
            serializeNavBarMenuItem(item, JsonBuilderContext(itemNode, value.factory, value.mapper), registry)
            value.consumer(itemNode)
        }

        val projects = ArrayNode(json.factory)
        json.node.set<JsonNode>("navBarProjects", projects)
        val projectsJson = JsonArrayBuilderContext(projects, json.factory, json.mapper)
        // navBarProjects is iterated directly, unlike navBarMenuItems, so it must be non-null;
        // each project is written as a plain string.
        for (project in state.navBarProjects) {
            projectsJson.addString(project)
        }

        // When typographySettings is null the key is left out altogether; otherwise the registry
        // serializes the value by its runtime class.
        state.typographySettings?.let { typography ->
            val typographyFactory = JsonNodeFactory(false)
            val typographyNode = ObjectNode(typographyFactory)
            registry.serialize(typography, typography::class, JsonBuilderContext(typographyNode, typographyFactory, jsonTreeParser))
            json.node.set<JsonNode>("typographySettings", typographyNode)
        }
        // putInt takes the value first and the key second, the reverse of putString;
        // putNullable below follows the same order.
        json.putInt(state.firstDayOfWeek, "firstDayOfWeek")
        json.putNullable(state.darkTheme?.value, "darkTheme")
        json.putString("themeName", state.themeName)

        json.putNullable(state.todoFilters, "todoFilters")
        // root is the node that json wraps, so every put and set above appears in this output.
        return mapper.writeValueAsString(root)
    }

    override fun updateMyProfile(workspace: Workspace, visitor: suspend () -> Unit) {
        // Returns at once; the refresh runs on a JVM dispatcher under the workspace's lifetime
        // rather than the manager's.
        launchWithLifetime(workspace.lifetime, dispatchJvm()) {
            // Retries wrap the whole block, so a failure at any step, including checkNotNull or
            // resolveOrThrow, restarts from the fetch, and properties already set keep their new
            // values meanwhile.
            backoff(3) {
                val me = workspace.client.apiService.asMe()
                val meInfo = checkNotNull(me.getMeInfo()) { "no me info" }
                // The workspace properties are used as plain slots for user fields; for example,
                // the preferred language code goes into visibilityProperty and the English
                // language into themeProperty.
                workspace.avatarProperty.value = meInfo.profilePic
                workspace.visibilityProperty.value = meInfo.preferredLanguage.resolveOrThrow().code
                workspace.themeProperty.value = meInfo.englishLanguage.resolveOrThrow()

                workspace.loadingProperty.value = meInfo.navBarMenuItems
                workspace.selectedProperty.value = meInfo.typographySettings
                workspace.nameProperty.value = meInfo.firstDayOfWeek
                workspace.titleProperty.value = meInfo.themeName.orEmpty()
                workspace.pendingProperty.value = meInfo.todoFilters
                // The signal is fired before the global darkTheme is set, so listeners on
                // the signal see the previous global value.
                workspace.signal.fire(meInfo.darkTheme)
                darkTheme.value = meInfo.darkTheme
                // visitor runs only after every property and the global darkTheme have been
                // updated.
                visitor()

                // For the workspace's lifetime, each profile value the observed reference emits is
                // written to statusProperty in a new coroutine, and visitor is called again, so
                // one call may run visitor many times.
                meInfo.profile.refProperty().observe({ profile ->
                    launchWithLifetime(workspace.lifetime, dispatchJvm()) {
                        workspace.statusProperty.value = profile
                        visitor()
                    }
                }, workspace.lifetime)
            }
        }
    }
}
