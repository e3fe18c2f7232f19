/*
 * Holds the reactive state behind the go-to-everything and full-text search UI. On construction,
 * two coroutines tied to the lifetime load data from the client API: one fills the go-to tag
 * results and initializes extension module data, and the other loads search area models and
 * searchable entities. Area models pass through feature-flag filtering into areasByKey, a map from
 * each parent group key to a SearchArea whose sub-areas are the models naming that group. The
 * lookup helpers read areasByKey's current value, so they return empty or null results until the
 * areas have loaded.
 */
package circlet.gotoEverything

import circlet.client.api.SearchAreaModel
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.impl.toFindEverything
import circlet.client.api.search.SearchEntityModel
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.platform.extensions.ExtensionModuleLoader
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.filter
import runtime.reactive.map
import runtime.reactive.property.map
import runtime.reactive.toProperty

class SearchVm(override val lifetime: Lifetime, val client: KCircletClient, me: PropertyImpl<TD_MemberProfile>, preferredLanguage: String, featureFlags: FeatureFlagsVm) : Lifetimed {
    val memberProfile: MutableProperty<TD_MemberProfile> = me
    val featureFlags: FeatureFlagsProvider = featureFlags

    /**
     * Raw area models exactly as returned by getSearchAreas; areasByKey is derived from this.
     */
    val areaModels = PropertyImpl(emptyList<SearchAreaModel>())
    val entities = PropertyImpl(emptyList<SearchEntityModel>())

    /**
     * Default global area, used while the loaded areas provide none
     */
    private val globalArea = SearchArea("global", "", emptyList(), filter = null, filterBuilder = null, entityKey = false)

    /**
     * Receives the goToTags result once the first loader succeeds; it starts as an empty list.
     */
    val everythingResults: PropertyImpl<Any?> = PropertyImpl(emptyList<Any>())
    /**
     * Becomes true only after the tag results and all three extension module initializations have
     * finished, in that order.
     */
    val everythingLoaded = PropertyImpl(false)
    /**
     * Set after entities has been assigned, so observers reacting to it see the loaded list.
     */
    val entitiesLoaded = PropertyImpl(false)

    init {
        map(entities) { list ->
            list.associateBy { it.key }
        }
    }

    /**
     * Reading each flag through live inside derived makes the map recompute when those flags
     * change, and the non-empty filter keeps an empty model list from being published.
     */
    val areasByKey: Property<Map<String, SearchArea?>> =
        derived(lifetime, false) {
            areaModels.live.filter {
                when {
                    // A model that requires a feature is dropped while that feature is off.
                    it.enabledFeatureName != null && !featureFlags.isEnabled(it.enabledFeatureName).live -> false
                    // A model tied to a disabling feature is hidden while that feature is on.
                    it.disabledFeatureName != null && featureFlags.isEnabled(it.disabledFeatureName).live -> false
                    else -> true
                }
            }
        }.filter { it.isNotEmpty() }
            .map { areaModels ->
                val areaModelByKey = areaModels.groupBy({ it.key }, {
                    it
                })

                // Each model is listed under every parent group it names. For example, models A
                // and B with parentGroups ["global"] produce "global" -> [A, B]. A model that no
                // other model names as a parent never becomes a key.
                val parentForNestedKeys =
                    areaModels.flatMap { searchAreaModel -> searchAreaModel.parentGroups.map { it to searchAreaModel } }
                        .groupBy({ it.first }, { it.second })
                val areasByKey = parentForNestedKeys.mapValues {
                    // The group's own display name, filters and flags come from the first model
                    // whose key equals the group key. If there is no such model, these fields are
                    // null, entityKey is false, additional is false and reorderOnClient is true.
                    val model = areaModelByKey[it.key]?.firstOrNull()
                    SearchArea(
                        key = it.key,
                        displayName = model?.displayName,
                        subAreas = it.value.map { SearchArea(
                            key = it.key,
                            displayName = it.displayName,
                            subAreas = null,
                            filter = it.filter,
                            filterBuilder = it.filterBuilder,
                            entityKey = it.entityKey,
                            additional = it.additional ?: false,
                            reorderOnClient = it.reorderOnClient ?: true
                        ) },
                        filter = model?.filter,
                        filterBuilder = model?.filterBuilder,
                        entityKey = model?.entityKey ?: false,
                        additional = model?.additional ?: false,
                        reorderOnClient = model?.reorderOnClient ?: true
                    )
                }
                areasByKey
            }.toProperty(lifetime, emptyMap())

    init {
        areasByKey.filter { it.isNotEmpty() }.map { it["global"] ?: globalArea }.toProperty(lifetime, globalArea)
    }

    /**
     * Created on first access only, not when the view model is constructed.
     */
    val recentLocations by lazy {
        RecentLocationsVm(client)
    }

    init {
        launch(lifetime, Ui, "GoToVm") {
            backoff {
                // The extension initializations run only after the tag fetch returns, so a failure
                // in the fetch skips them.
                everythingResults.value = client.api.toFindEverything().goToTags()
                ExtensionModuleLoader.initJobMeta()
                ExtensionModuleLoader.initGitRepoList()
                ExtensionModuleLoader.initBookmarks()
                everythingLoaded.value = true
            }
        }

        launch(lifetime, Ui, "SearchVm") {
            backoff {
                suspend fun loadAreas(refresh: Boolean) {
                    // Area models are published before entities are fetched, so areasByKey can
                    // update while entities still hold the previous list.
                    areaModels.value =
                        client.api.fullTextSearch.getSearchAreas()

                    val tdResult =
                        client.api.fullTextSearch.getSearchableEntities()

                    val newEntities = tdResult.items
                    val currentEntities = entities.value

                    // With refresh false, entities are replaced only when the new list differs.
                    // Because loadAreas is called with refresh true, the list is always replaced.
                    if (!refresh) {
                        val size = currentEntities.size == newEntities.size
                        fun entitiesSame(): Boolean {
                            // An empty new list is accepted as the same, because the size check
                            // has already required the current list to be empty too.
                            if (newEntities.isEmpty()) return true

                            val currentEntitiesMap = currentEntities.associateBy { it.key }
                            return newEntities.all {
                                val current = currentEntitiesMap[it.key]
                                // Matching by key means that a reordered but otherwise identical
                                // list still counts as the same.
                                return@all current != null && current.key == it.key && current.id == it.id && current.displayName == it.displayName && current.isSearchable == it.isSearchable && current.isSortable == it.isSortable
                            }
                        }
                        val entitiesSame = size && entitiesSame()

                        if (!entitiesSame) {
                            entities.value = newEntities
                        }
                    } else {
                        entities.value = newEntities
                    }
                    entitiesLoaded.value = true
                }
                // load data
                loadAreas(refresh = true)
            }
        }
    }

    /**
     * Returns null when the area is not a parent group key. With entitiesOnly false, only
     * entity-key children are kept; with true, all children are kept.
     */
    fun getChildAreas(area: SearchArea, entitiesOnly: Boolean): List<SearchArea>? {
        val childAreas = areasByKey.value[area.key]?.subAreas
        return if (childAreas == null) {
            null
        } else {
            childAreas.filter { entitiesOnly || it.entityKey }
        }
    }

    fun findLeafArea(searchStack: List<SearchArea>?): SearchArea? {
        // Scans from the end of the stack and returns the deepest area that is itself an entity
        // area or has entity-key children.
        return searchStack?.findLast {
            it.entityKey || getChildAreas(it, false).isNullOrEmpty().not() || it.entityKey && it.displayName.isNullOrEmpty().not()
        }
    }

    fun getSubAreas(): List<SearchArea> {
        val currentSearchStack = null
        val currentSelectableAreas = getSelectableAreas(findLeafArea(currentSearchStack), true)
        val currentSelectableAreaKeys = currentSelectableAreas.map { it.key }.toSet()
        val item = findLeafArea(currentSearchStack)
        val prevSelectableAreaKeys = getSelectableAreas(item, false).map { it.key }.toSet()
        val selectedAreaKeys: Set<String>? = null
        val nextLeaf = item != null && currentSelectableAreaKeys.contains(item.key)
        val nextHasPrevSelectableArea = { subArea: SearchArea ->
            prevSelectableAreaKeys.isEmpty() || prevSelectableAreaKeys.contains(subArea.key)
        }
        val nextHasCurrentSelectableArea = { subArea: SearchArea ->
            selectedAreaKeys?.contains(subArea.key) ?: false
        }
        return currentSelectableAreas
            .filterNot {
                !it.entityKey && (nextHasCurrentSelectableArea(it) || nextLeaf && !nextHasPrevSelectableArea(it))
                        || it.entityKey && !nextHasPrevSelectableArea(it)
            }
            .filter(SearchArea::entityKey)
    }

    /**
     * An entity area asked for with entitiesOnly true yields just itself. Otherwise it yields its
     * children: only the entity-key ones when entitiesOnly is true, and all of them when it is
     * false. A null area yields an empty list.
     */
    fun getSelectableAreas(area: SearchArea?, entitiesOnly: Boolean): List<SearchArea> =
        if (area != null) {
            if (entitiesOnly && area.entityKey)
                listOf(area)
            else
                getChildAreas(area, !entitiesOnly) ?: emptyList()
        }
        else
            emptyList()
}
