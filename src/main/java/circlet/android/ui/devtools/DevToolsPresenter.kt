/*
 * Connects the devtools screen to one shared DevToolsVm, creating it on the first subscription
 * with suppliers of timing events from the platform storage and arena update history from
 * userArenaEvents. Each state the view model emits is mapped into list items plus a summary line
 * and registered for the view. The available sortings, the current search text and the current
 * mode are registered once per subscription. User actions write into the view model's properties,
 * and Refresh reloads its arenas, events and graph data.
 */
package circlet.android.ui.devtools

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.platform.DevToolDiffKind
import circlet.platform.DevToolEvent
import circlet.platform.DevToolItemVmBase
import circlet.platform.DevToolUserTimingEvent
import circlet.platform.DevToolsSorting
import circlet.platform.DevToolsStateSummary
import circlet.platform.DevToolsVm
import circlet.platform.api.storage
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime

class DevToolsPresenter(view: DevToolsContract.View, navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation) :
    BasePresenter<DevToolsContract.Action, DevToolsContract.ViewModel>(view, navigation, null),
    DevToolsContract.Presenter {

    override suspend fun onSubscribe(lifetime: LifetimeSource, scope: UserSession, state: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // The view model is kept in a file-level variable so it outlives the presenter
        if (devToolsVm == null) {
            // Built with an eternal lifetime and the client of whichever session subscribes first;
            // later subscriptions reuse it even when their session differs.
            devToolsVm = DevToolsVm(
                Lifetime.Eternal,
                scope.workspace.client,
                {
                    // When storage or its event list is null, the supplier returns an empty list.
                    storage?.eventList?.map {
                        DevToolUserTimingEvent(sinceStarted = it.offset, event = it.event, ms = it.duration)
                    } ?: emptyList()
                },
                { userArenaEvents?.updateHistory?.map { DevToolEvent(it, 1) } ?: emptyList() }
            )
        }
        // Non-null here because the block above assigns it whenever it was still null.
        val vm = devToolsVm!!

        // Every emission rebuilds the whole item list and summary, for as long as this
        // subscription's lifetime lasts.
        vm.stateSource.forEachLifetime(lifetime) { _, state ->
            val newCount = state.items.count { (it as? DevToolItemVmBase.Arena)?.diff?.kind == DevToolDiffKind.NEW }
            // newCount counts arena items whose diff kind is NEW, and sumMs totals ms over all
            // timing items; both feed only the summary text.
            val sumMs = state.items.filterIsInstance<DevToolItemVmBase.Timing>().sumOf { it.value.ms }
            registerViewModel(
                DevToolsContract.ViewModel.Items(
                    items = state.items.map { item ->
                        when (item) {
                            is DevToolItemVmBase.Arena -> {
                                DevToolsContract.Item.Arena(
                                    value = item.value,
                                    diff = item.diff,
                                    key = item.value.arenaId
                                )
                            }
                            is DevToolItemVmBase.Timing -> {
                                DevToolsContract.Item.Timing(
                                    value = item.value,
                                    key = item.value.event
                                )
                            }
                            is DevToolItemVmBase.Event -> {
                                // Event items carry no key; count becomes eventType and id is
                                // kept.
                                DevToolsContract.Item.Event(
                                    eventType = item.count,
                                    id = item.id
                                )
                            }
                        }
                    },
                    summary = state.summary.let {
                        // The NEW count wins over the timing total, e.g. 2 NEW arenas give "<text>
                        // items NEW: 2", and no NEW arenas with timings of 30 and 12 ms give
                        // "<text> sum ms: 42"; with neither, the text ends in a space.
                        DevToolsStateSummary(
                            text =
                            "${it.text} ${when {
                                newCount > 0 -> "items NEW: $newCount"
                                sumMs <= 0L -> ""
                                else -> "sum ms: $sumMs"
                            }}",
                            total = it.total,
                            count = it.count
                        )
                    }
                )
            )
        }

        // Registered with the values present now and not again when the search text or mode later
        // changes.
        registerViewModel(DevToolsContract.ViewModel.Filter(
            sortTypes = DevToolsSorting.values().toList(),
            client = vm.searchField.text.value
        ))

        registerViewModel(DevToolsContract.ViewModel.Mode(modeType = vm.modeSource.value))
    }

    override suspend fun handleAction(lifetime: Lifetime, scope: UserSession, navigation: Navigation, action: DevToolsContract.Action) {
        when (action) {
            // Every action is ignored until a subscription has created devToolsVm.
            DevToolsContract.Action.Refresh -> devToolsVm?.run {
                arenas.value = client.arenaManager.arenas
                userTimingEvents.value = userTimingEventStorage()
                arenaUpdates.value = arenaUpdatesStorage()
                arenasGraphData.value = client.arenaManager.arenasGraphData
            }
            is DevToolsContract.Action.Search -> devToolsVm?.searchField?.text?.value = action.query
            is DevToolsContract.Action.ChangeMode -> devToolsVm?.modeProperty?.value = action.mode
            is DevToolsContract.Action.ChangeSorting -> devToolsVm?.sortingProperty?.value = action.sorting
        }
    }

    companion object : KLogging(null)
}
