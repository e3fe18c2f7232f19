/*
 * Drives a popup that edits the value of one custom-field issue filter. On subscribe it looks up
 * the project's filter holder in IssueCache, from the issue list or the board depending on mode,
 * and closes the popup if none is cached. Otherwise it watches the filter list for the entry whose
 * key equals filterId, remembers it in selectedFilter and loads its current selection into a
 * string, int-range or boolean popup model. Actions then write edited selections back through the
 * filter's setSelectedValues, reset it, or close the popup.
 */
package circlet.android.ui.issue.issueList.filterValue

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.IssueCache
import circlet.android.ui.issue.issueList.AndroidBooleanCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIntCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidIssueFilterVm
import circlet.android.ui.issue.issueList.AndroidStringCustomFieldIssueFilterVm
import circlet.android.ui.issue.issueList.Element
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.Action
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.SelectionMode
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.View
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.ViewModel
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.PercentageCFValue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.forEach
import runtime.reactive.property.map
import runtime.reactive.valueOrNull

class IssueFilterValueCustomSelectionPresenter(
    view: View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val projectID: String,
    private val filterId: String,
    private val mode: SelectionMode
) : BasePresenter<IssueFilterValueCustomSelectionContract.Action, IssueFilterValueCustomSelectionContract.ViewModel>(view, navigation, null), IssueFilterValueCustomSelectionContract.Presenter {

    /**
     * Written only by the filters subscription and read by ResetChanges, so a reset before a
     * matching filter has been seen does nothing.
     */
    private var selectedFilter: AndroidIssueFilterVm? = null

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        userSession: UserSession,
        viewModelProp: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // The issue-list branch maps its property through valueOrNull, so both branches produce
        // the same nullable list type.
        val filtersProp: Property<List<AndroidIssueFilterVm>?> = when (mode) {
            SelectionMode.ISSUE_LIST -> {
                val listHolderVm = IssueCache.getIssueListVm(userSession.sessionCache, projectID)
                if (listHolderVm == null) {
                    // Closing and returning here starts no subscription, so Closed is the only
                    // view model the view ever gets in this case.
                    registerViewModel(ViewModel.Closed)
                    logger.debug(IllegalStateException("Issue list vm not found for project $projectID"))
                    return
                }
                listHolderVm.androidFilters.map(lifetime) { it.valueOrNull() }
            }
            SelectionMode.ISSUE_BOARD -> {
                val boardListVm = IssueCache.getIssueBoardVm(userSession.sessionCache, projectID)
                if (boardListVm == null) {
                    registerViewModel(ViewModel.Closed)
                    logger.debug(IllegalStateException("Issue board vm not found for project $projectID"))
                    return
                }
                boardListVm.androidFilters
            }
        }

        // Runs on every emission. A null list or a list without this key returns early and leaves
        // the previously remembered filter in place.
        filtersProp.forEach(lifetime) { filters: List<AndroidIssueFilterVm>? ->
            val currentFilter = filters?.find { it.key == filterId } ?: return@forEach
            selectedFilter = currentFilter

            // Loading is launched rather than awaited because getSelectedValues suspends. Each
            // matching emission starts another load, all tied to the subscription lifetime, and
            // presenterContext must be set by this point.
            lifetime.launch(presenterContext!!) {
                loadCurrentFilterValue(currentFilter, lifetime, userSession)
            }
        }
    }

    private suspend fun loadCurrentFilterValue(
        filterVm: AndroidIssueFilterVm,
        lifetime: Lifetime,
        userSession: UserSession
    ) {
        val workspace = userSession.workspace
        val mdContext = userSession.imageLoader
        // Filter types other than the three handled here register nothing, so the view keeps
        // whatever model it already has.
        when (filterVm) {
            is AndroidStringCustomFieldIssueFilterVm -> {
                // Only the first selected string is passed to the popup; an empty selection gives
                // null.
                val values = filterVm.getSelectedValues(mdContext, workspace, lifetime).map { it.value }
                registerViewModel(ViewModel.StringPopup(filterVm, filterVm.nameProperty.value, values.firstOrNull()))
            }
            is AndroidIntCustomFieldIssueFilterVm -> {
                // If nothing is selected, or the first element is not an int range, the method
                // returns without registering any model.
                val selection = filterVm.getSelectedValues(mdContext, workspace, lifetime).firstOrNull() as? Element.IntRangeCustomField ?: return
                registerViewModel(ViewModel.IntPopup(filterVm, filterVm.nameProperty.value, selection.minValue, selection.maxValue))
            }
            is AndroidBooleanCustomFieldIssueFilterVm -> {
                // The cast requires every selected element of a boolean filter to be a
                // BooleanFilterCustomField, and null values are dropped. For example, a selection
                // of [true] gives isTrueSelected true and isFalseSelected false.
                val selection = filterVm.getSelectedValues(mdContext, workspace, lifetime).mapNotNull { (it as Element.BooleanFilterCustomField).value }
                val isTrueSelected = selection.contains(true)
                val isFalseSelected = selection.contains(false)
                registerViewModel(
                    ViewModel.BooleanPopup(
                        filterVm,
                        filterVm.nameProperty.value,
                        isTrueSelected,
                        isFalseSelected
                    )
                )
            }
            else -> {
            }
        }
    }

    override suspend fun handleAction(
        lifetime: Lifetime,
        userSession: UserSession,
        navigation: Navigation,
        action: Action
    ) {
        when (action) {
            is Action.ResetChanges -> {
                // The filter state is reset first, and then the value is reloaded so the popup
                // shows the values that remain after the reset.
                selectedFilter?.let {
                    it.filterVm.reset()
                    lifetime.launch(presenterContext!!) {
                        loadCurrentFilterValue(it, lifetime, userSession)
                    }
                }
            }
            is Action.StringFilterSelected -> {
                val filterVm = action.filterVm
                val client = userSession.workspace.client
                // The selection is replaced with a single element built from the entered text.
                val elements = listOf(filterVm.createInputValue(action.filter).let { Element.StringFilterCustomField(it, action.filter) })
                filterVm.setSelectedValues(client, elements)
                // Without finishEditing the popup stays open, but the new selection has already
                // been applied.
                if (action.finishEditing) {
                    registerViewModel(ViewModel.Closed)
                }
            }
            is Action.IntRangeSelected -> {
                val minValue = action.min

                val filterVm = action.filterVm
                val maxValue = action.max
                when {
                    // Only when both bounds are empty is the filter reset. If just one bound is
                    // empty, it is still stored; for example, min 5 and max null become a range
                    // with a null maximum.
                    minValue == null && maxValue == null -> filterVm.filterVm.reset()
                    else -> {
                        // The multiSelect flag chooses between percentage and integer values, and
                        // both bounds use the same kind.
                        val res = if (filterVm.multiSelect) {
                            PercentageCFValue(minValue) to PercentageCFValue(maxValue)
                        } else {
                            IntCFValue(minValue) to IntCFValue(maxValue)
                        }
                        val client = userSession.workspace.client
                        filterVm.setSelectedValues(
                            client,
                            listOf(
                                Element.IntRangeCustomField(
                                    res.first,
                                    action.min,
                                    res.second,
                                    maxValue
                                )
                            )
                        )
                    }
                }
                // The popup closes after either branch, whether the filter was reset or a range
                // was stored.
                if (action.finishEditing) {
                    registerViewModel(ViewModel.Closed)
                }
            }
            is Action.BoolFilterSelected -> {
                // True is added before false. If neither is checked, an empty list is passed to
                // setSelectedValues. This action never closes the popup.
                val items = mutableListOf<Element.BooleanFilterCustomField>()
                if (action.trueSelected) {
                    items.add(Element.BooleanFilterCustomField(BooleanCFValue(true), true))
                }
                if (action.falseSelected) {
                    items.add(Element.BooleanFilterCustomField(BooleanCFValue(false), false))
                }
                val client = userSession.workspace.client
                action.filterVm.setSelectedValues(
                    client,
                    items
                )
            }
        }
    }

    /**
     * Supplies the logger used when no filter holder is cached for the project.
     */
    companion object : KLogging(null)
}
