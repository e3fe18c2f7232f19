/*
 * Keeps a workspace's app UI extensions in one reactive list and exposes views of it filtered by
 * extension kind, plus a map from app id to that app's property. At startup it publishes any
 * cached list from persistence, waits five seconds if one was found, then reloads the full list on
 * every switch to Connected and subscribes to pushed updates. Both the reloads and the updates
 * pass through storeMenuItems, which merges with storage, resolves app refs, publishes the list,
 * writes it back and sets the loaded flag. awaitLoaded lets callers wait briefly for that flag.
 */
package circlet.applications.extensions

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.impl.createApplicationUiExtensionsUpdates
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.propertyNoLifetime
import circlet.workspaces.WorkspaceImpl
import kotlinx.coroutines.TimeoutCancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launch
import runtime.async.backoff
import runtime.dispatch
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitValue
import runtime.reactive.computedWithPrevious
import runtime.reactive.derived
import runtime.reactive.forEachLifetime

internal class AppUiExtensionsVmImpl(workspace: WorkspaceImpl) : Lifetimed, AppUiExtensionsVm {
    override val lifetime: Lifetime = workspace.lifetime
    private val client: KCircletClient = workspace.client
    private val persistence = AppUiExtensionPersistence(client)

    init {
        TopLevelPageExtensionsStateVmImpl(workspace)
    }

    private val uiExtensions = PropertyImpl<List<AppUiExtensionInternal>>(emptyList())

    // reuses the previous filters of a menu item while its filter list stays the same
    private val menuExtensionsProp = computedWithPrevious { scope, prev: Maybe<List<AppMenuItemUiExtensionInternal>> ->
        val previousById = prev.getOrNull()?.associateBy { it.extension.menuItemUniqueCode }
        scope.read(uiExtensions).filterIsInstance<MenuItemUiExtensionInternal>().map { extension ->
            val previous = previousById?.get(extension.menuItemUniqueCode)
            val filters = extension.visibilityFilters
            // The filter lists are compared with ==, so a changed list or an unseen code gets a
            // new AppMenuItemUiExtensionFilters.
            if (previous != null && previous.filters.visibilityFilters == filters) {
                AppMenuItemUiExtensionInternal(extension, previous.filters)
            } else {
                AppMenuItemUiExtensionInternal(extension, AppMenuItemUiExtensionFilters(filters))
            }
        }
    }

    private val appHomepageExtensionsProp: Property<List<ApplicationHomepageUiExtensionInternal>> = derived {
        read(uiExtensions).filterIsInstance<ApplicationHomepageUiExtensionInternal>()
    }

    private val appChatBotExtensionsProp: Property<List<ChatBotUiExtensionInternal>> = derived {
        read(uiExtensions).filterIsInstance<ChatBotUiExtensionInternal>()
    }

    private val gettingStartedExtensionsProp: Property<List<GettingStartedUiExtensionInternal>> = derived {
        read(uiExtensions).filterIsInstance<GettingStartedUiExtensionInternal>()
    }

    override val topLevelPageExtensions: Property<List<TopLevelPageUiExtensionInternal>> = derived {
        read(uiExtensions).filterIsInstance<TopLevelPageUiExtensionInternal>()
    }

    private val externalIssueTrackersProp: Property<List<ExternalIssueTrackerUiExtensionInternal>> = derived {
        read(uiExtensions).filterIsInstance<ExternalIssueTrackerUiExtensionInternal>()
    }

    private val appPropById: Property<Map<String, Property<ES_App>>> = derived {
        // One entry per app id; when several extensions belong to the same app, the later one's
        // property overwrites the earlier.
        read(uiExtensions).associate { it.app.id to it.app.propertyNoLifetime() }
    }

    /**
     * Becomes true once a cached or fetched list has been published, and is never set back to
     * false here.
     */
    private val loaded = PropertyImpl(false)

    init {
        launch(lifetime, dispatch()) {
            val stored = persistence.readFromStorage()
            // With nothing cached, the delay below is skipped and loaded stays false until the
            // first fetch or update is stored.
            if (stored != null) {
                setUiExtensionsProp(stored)
                loaded.value = true
            }

            // wait for a while before retrieving extensions when cached ones were loaded
            if (loaded.value) {
                delayFor(5000)
            }

            // Each Connected status gets its own lifetime lt for its reload, and every reconnect
            // starts another full reload.
            client.connection.status.forEachLifetime(lifetime) { lt, status ->
                if (status is ConnectionStatus.Connected) {
                    launch(lt, dispatch(), "Retrieve and store UI extensions") {
                        reloadUiExtensions()
                    }
                }
            }

            durableFlux(
                lifetime, client,
                { lifetimeSource ->
                    client.apiService.createApplicationUiExtensionsUpdates().subscribeUpdates(lifetimeSource)
                }, { update ->
                    when (update) {
                        is AppUiExtensionUpdate.OneApp -> {
                            // A single-app update replaces only that app's entries in the stored
                            // list.
                            storeMenuItems(update.appId, update.uiExtensions)
                        }

                        is AppUiExtensionUpdate.AllApps -> {
                            storeMenuItems(null, update.uiExtensions)
                        }
                    }
                }
            )
        }
    }

    suspend fun reloadUiExtensions() {
        // The listing call is wrapped in backoff(3) before its result replaces the whole stored
        // list.
        val all = backoff(3) {
            client.apiService.createApplicationUiExtensionsUpdates().listUiExtensions()
        }
        storeMenuItems(null, all)
    }

    private suspend fun setUiExtensionsProp(items: List<AppUiExtensionInternal>) {
        // Refs are resolved before the list is published, so derived readers such as appPropById
        // see the app records already loaded into the arena.
        client.arena.resolveRefs2(items.map { it.app as Ref<ARecord> }, false, "AppUiExtensionsVm")
        uiExtensions.value = items
    }

    private suspend fun storeMenuItems(appId: String?, items: List<AppUiExtensionInternal>) {
        // When storage is empty, the merge runs against an empty list.
        val saved = persistence.readFromStorage() ?: emptyList()
        val itemsToStore = if (appId != null) {
            // For example, if storage holds extensions of apps A and B and an update for A brings
            // [A2], the result is [A2, B], with the new items placed first.
            items + saved.filter { it.app.id != appId }
        } else {
            items
        }
        setUiExtensionsProp(itemsToStore)

        // Storage is written after the property is published, so the next merge reads this list
        // back.
        persistence.writeToStorage(itemsToStore)
        loaded.value = true
    }

    override suspend fun awaitLoaded() {
        try {
            // Waits up to 1000 ms for loaded to become true. On timeout it only logs a warning and
            // returns normally, so callers go on with whatever list is present.
            loaded.awaitValue(lifetime, true, 1000L)
        } catch (e: TimeoutCancellationException) {
            logger.warn("Failed to wait for ready=true flag for AppUiExtensionsVm")
        }
    }
}
