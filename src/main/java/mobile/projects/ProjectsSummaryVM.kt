/*
 * Keeps the project dashboard's selected scope and its widget list in step. At start it restores
 * the scope from persistence, or else falls back to the first starred project or NoProject. It
 * then clears the loading flag and saves every later scope change back as JSON. Changes to the
 * scope or the provider list are debounced and deduplicated, and each change rebuilds the widget
 * list inside its own nested lifetime. Failures from building or refreshing widgets are fired on
 * the errors signal, while cancellations are only logged.
 */
package mobile.projects

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.impl.projects
import circlet.client.api.refToProjectIdentifier
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.mobile.DashboardWidgetVM
import circlet.mobile.MobileProjectDashboardVMFactory
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.Workspace

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import java.util.concurrent.CancellationException

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.asyncWithLifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLogging

import runtime.RpcException
import runtime.dispatchJvm
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getArrayOrNull
import runtime.json.getStringOrNull
import runtime.json.objectMapper
import runtime.persistence.Persistence
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.awaitTrue
import runtime.reactive.combineLatest
import runtime.reactive.debounceDefault
import runtime.reactive.distinctUntilChanged
import runtime.reactive.toProperty

@Suppress("ReplacePutWithAssignment")
class ProjectsSummaryVM(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    providers: List<DashboardWidgetProvider>,
    private val persistence: Persistence?
) : Lifetimed {
    /**
     * Supplies the logger used for failed loads, unexpected stored scope types and cancelled
     * refreshes.
     */
    companion object : KLogging()

    /**
     * Wrapped in a property so it can be combined with the scope; no code here changes it after
     * construction.
     */
    private val providersProperty = Property<List<DashboardWidgetProvider>>(providers)

    /**
     * Null until selectDefaultScope runs; null and NoProject both empty the widget list, and null
     * also removes the persisted selection.
     */
    val scopeProperty = Property<DashboardWidgetProjectsScope?>(null)
    /**
     * True until the default scope has been chosen, then set to false once.
     */
    val loading = Property(true)
    /**
     * Receives refresh failures from the dashboard and from each widget; cancellations are
     * filtered out before reaching it.
     */
    val errors: SignalImpl<Throwable> = CommonHelpers.newSignal(Signal)

    /**
     * Replaced as a whole on every refresh rather than edited in place.
     */
    val widgets = Property<List<DashboardWidgetVM>>(emptyList())

    /**
     * Emits a (scope, providers) pair when either input changes, debounced and then deduplicated
     * on the pair, so equal consecutive pairs cause one refresh.
     */
    private val widgetsConfigChangedSignal = combineLatest(scopeProperty, providersProperty)
        .debounceDefault(1)
        .distinctUntilChanged { it }

    /**
     * Follows the widget list after a debounce of 250, starting empty and bound to this VM's
     * lifetime.
     */
    private val widgetsDebounced = widgets.debounceDefault(250).toProperty(lifetime, emptyList())

    init {

        lifetime.asyncWithLifetime(dispatchJvm) {
            selectDefaultScope()
            loading.value = false

            // Each scope change is written to persistence in its own coroutine on the JVM
            // dispatcher.
            scopeProperty.forEach(lifetime) { scope ->

                lifetime.asyncWithLifetime(dispatchJvm) {

                    if (scope == null) {
                        persistence?.remove("selected_scope")
                    } else {

                        // Builds the stored form read back by storedScope: Single with id "p1"
                        // becomes {"type":"single","id":"p1"}, and a Group of "p1" and "p2"
                        // becomes {"type":"multiple","ids":["p1","p2"]}.
                        val factory = JsonNodeFactory(false)
                        val node = ObjectNode(factory)
                        with(JsonBuilderContext(node, factory, objectMapper)) {

                            when (scope) {

                                is DashboardWidgetProjectsScope.All -> {
                                    put("type", "all")
                                }

                                is DashboardWidgetProjectsScope.Favorites -> {
                                    put("type", "favorites")
                                }

                                is DashboardWidgetProjectsScope.Single -> {
                                    put("type", "single")
                                    put("id", scope.projectRef.id)
                                }

                                is DashboardWidgetProjectsScope.Group -> {
                                    // Group is stored under the type name "multiple", which
                                    // storedScope maps back to Group.
                                    put("type", "multiple")
                                    val arrayFactory = JsonNodeFactory(false)
                                    val arrayNode = ArrayNode(arrayFactory)
                                    with(JsonArrayBuilderContext(arrayNode, arrayFactory, objectMapper)) {
                                        scope.projectsRefs.forEach { add(it.id) }
                                    }
                                    putElement("ids", JsonArrayWrapper(arrayNode))
                                }

                                else -> {}
                            }
                        }
                        // NoProject, or any scope not matched above, gets here with no fields, so
                        // storedScope later finds no type, logs a warning and returns null.
                        val obj = JsonObjectWrapper(node)

                        persistence?.putJson("selected_scope", obj)
                    }
                }

            }

        }

        // A null or NoProject scope clears the widgets at once; any other scope rebuilds them
        // asynchronously.
        widgetsConfigChangedSignal.forEach(lifetime) { (scope, providers) ->

            if (scope == null || scope == DashboardWidgetProjectsScope.NoProject) {

                widgets.value = emptyList()

            } else {
                // The rebuild runs in a lifetime nested under the VM's own, separate from other
                // refreshes.
                val nestedLifetime = lifetime.makeAsyncNestedOrTerminated()
                nestedLifetime.asyncWithLifetime(dispatchJvm) {

                    try {
                        refreshDashboard(scope, providers)
                    } catch (e: CancellationException) {
                        logger.debug(e) { "The job has been cancelled" }
                    } catch (t: Throwable) {
                        errors.fire(t)
                    }
                    // The nested lifetime only lives for this refresh
                    nestedLifetime.terminate()
                }
            }
        }
    }

    /**
     * Creates widgets for the scope and providers through the factory, which is given a further
     * nested lifetime. It then wires each widget's refresh failures to errors and only afterwards
     * publishes the list, so observers never see widgets without error forwarding.
     */
    private suspend fun refreshDashboard(
        scope: DashboardWidgetProjectsScope,
        providers: List<DashboardWidgetProvider>
    ) {
        val widgets = MobileProjectDashboardVMFactory().createWidgets(
            scope, workspace, providers, lifetime.makeAsyncNestedOrTerminated()
        )

        // These subscriptions use the VM lifetime, not the nested lifetime passed to the factory.
        widgets.forEach { widget ->
            widget.refreshSignal.forEach(lifetime) {
                if (it !is CancellationException) {
                    errors.fire(it)
                }
            }
        }

        // Qualified because the local list shadows the widgets property.
        this@ProjectsSummaryVM.widgets.value = widgets
    }

    /**
     * A stored scope wins; otherwise the first starred project becomes a Single scope, and with no
     * stars the scope is NoProject.
     */
    private suspend fun selectDefaultScope() {
        val scopeFromStorage = storedScope()
        if (scopeFromStorage != null) {
            scopeProperty.value = scopeFromStorage
            return
        }

        try {
            // A timeout or any other failure while waiting is only logged, and selection goes on
            // with whatever stars are loaded, possibly none.
            workspace.stars.loaded.awaitTrue(lifetime, 30 * 1000L)
        } catch (t: Throwable) {
            logger.error(t)
        }

        val firstFavoriteProject = workspace.stars.projects.value.firstOrNull()
        scopeProperty.value = if (firstFavoriteProject != null) {
            // Built from the star's own project id and arena id.
            DashboardWidgetProjectsScope.Single(
                Ref<PR_Project>(
                    firstFavoriteProject.projectId,
                    firstFavoriteProject.arenaId,
                    workspace.client.arenaManager
                )
            )
        } else {
            DashboardWidgetProjectsScope.NoProject
        }
    }

    /**
     * Reads back the JSON written in init. It returns null when there is no persistence, nothing
     * stored, an unknown type or any exception, so the caller falls back to stars.
     */
    private suspend fun storedScope(): DashboardWidgetProjectsScope? {
        try {
            val persistence = persistence ?: return null

            val json = persistence.getJson("selected_scope") ?: return null

            // A stored value that is not an object throws here and is turned into null by the
            // catch below.
            val obj = json as JsonObject

            val typeStr = obj.getStringOrNull("type")
            if (typeStr == "all") {
                return DashboardWidgetProjectsScope.All
            }

            if (typeStr == "favorites") {
                return DashboardWidgetProjectsScope.Favorites
            }

            if (typeStr == "single") {
                // A missing id throws, which discards the whole stored scope through the catch.
                val id = obj.getStringOrNull("id")!!
                // Stored ids are rebuilt with the project arena prefix; no arena id is persisted.
                // Each ref is resolved or fetched before the scope is returned.
                val ref = Ref<PR_Project>(id, ProjectArena.prefix, workspace.client.arenaManager)
                ref.resolveOrFetch()
                return DashboardWidgetProjectsScope.Single(ref)
            }

            if (typeStr == "multiple") {
                val idsArray = obj.getArrayOrNull("ids")!!
                // An exception for any one element drops the whole group, not just that element.
                val refs = idsArray.map {
                    val text = it.asValue().asText2()
                    val ref = Ref<PR_Project>(text, ProjectArena.prefix, workspace.client.arenaManager)
                    ref.resolveOrFetch()
                    ref
                }
                return DashboardWidgetProjectsScope.Group(refs)
            }

            logger.warn("Unexpected scope type: $typeStr")
            return null

        } catch (t: Throwable) {
            logger.error(t)
            return null
        }
    }

    /**
     * Checks that the scope which is set to the specific project is still valid.
     * (i.e. resets scope to NoProject in case project has been archived)
     */
    suspend fun verifyProjectExists() {
        try {
            // Only a Single scope is checked; every other scope, or null, returns at once.
            val projectRef = (scopeProperty.value as? DashboardWidgetProjectsScope.Single)?.projectRef ?: return

            // The project is looked up again by identifier, and a missing ref or an archived
            // project resets the scope to NoProject.
            val projectIdentify = projectRef.refToProjectIdentifier()

            val projects = workspace.client.api.projects()

            val ref = projects.getProjectRef(projectIdentify)

            val project = ref?.resolveOrFetch()

            if (project == null || project.archived) {
                scopeProperty.value = DashboardWidgetProjectsScope.NoProject
            }

        } catch (t: RpcException) {
            val info = t.info

            // An RPC error that carries a message resets the scope; one without a message is only
            // logged.
            if (info.message != null) {
                scopeProperty.value = DashboardWidgetProjectsScope.NoProject
            } else {
                logger.error(t)
            }
        } catch (t: Throwable) {
            // Other failures leave the scope unchanged.
            logger.error(t)
        }
    }
}
