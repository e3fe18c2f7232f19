/*
 * Declares the advanced search metrics group and its six events as singleton objects, each tied to
 * the group through one shared base class. Every event inherits three optional string columns
 * (session id, areas, filters) from the base initializer, and four of them add their own int or
 * long columns in a nested init block. A superclass initializer runs before a subclass one, so the
 * shared columns are always registered ahead of an event's own columns.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object AdvancedSearchEvents : MetricsEventGroup(
        "advancedSearch",
        "Product metrics for advanced search dialog"
) {
    /**
     * Base for every event in this group: it passes the group object itself, so a subclass
     * supplies only a name and description and still gets the three shared columns.
     */
    abstract class AdvancedSearchEvent(name: String, description: String) :
            MetricsEvent(
                    group = AdvancedSearchEvents,
                    name = name,
                    description = description
            ) {
        init {
            stringColumn(
                    name = "dialogSessionId",
                    description = "Dialog session identifier",
                    optional = true
            )
            // Areas and filters are checked against pattern components looked up from their
            // classes, unlike the session id, which is a plain string column.
            stringColumnWithPattern(
                    name = "areas",
                    description = "Search area keys",
                    patternComp = patternComponent(SearchAreasPatternComponent::class),
                    optional = true
            )
            stringColumnWithPattern(
                    name = "filters",
                    description = "Search filters applied",
                    patternComp = patternComponent(SearchFiltersPatternComponent::class),
                    optional = true
            )
        }
    }

    /**
     * Open and cancel add no columns of their own, so they carry only the shared session, areas
     * and filters values.
     */
    object OpenAdvancedSearch : AdvancedSearchEvent(
            name = "advanced-search-open",
            description = "Open advanced search dialog"
    )

    object CancelAdvancedSearch : AdvancedSearchEvent(
            name = "advanced-search-cancel",
            description = "Close advanced search dialog without navigating to found item"
    )

    object LoadingDefaultState : AdvancedSearchEvent(
            name = "advanced-search-load-default-state",
            description = "Time to show default dialog preview when pattern is empty"
    ) {
        init {
            // Each long column in this group holds a time and is flagged with sumAggregation,
            // while none of the int count columns are.
            longColumn(
                    name = "timeToStart",
                    description = "Time took to start loading data after dialog opened",
                    sumAggregation = true
            )
        }
    }

    object LoadingDataStarted : AdvancedSearchEvent(
            name = "advanced-search-loading-start",
            description = "Time to show first page when pattern changed"
    ) {
        init {
            // The pattern length and token count columns are declared separately, with the same
            // names and descriptions, in the started, finished and navigate events; a change to
            // one should be mirrored in the other two to keep them comparable.
            intColumn(
                    name = "patternLength",
                    description = "Length of the pattern user had to enter to get these results"
            )
            intColumn(
                    name = "patternTokensCount",
                    description = "Count of tokens entered"
            )
        }
    }

    object LoadingDataFinished : AdvancedSearchEvent(
            name = "advanced-search-loading-finish",
            description = "Time it took to show search dialog results"
    ) {
        init {
            longColumn(
                    name = "duration",
                    description = "Time it took to show some output after pattern changed",
                    sumAggregation = true
            )
            intColumn(
                    name = "patternLength",
                    description = "Length of the pattern user had to enter to get these results"
            )
            intColumn(
                    name = "patternTokensCount",
                    description = "Count of tokens entered"
            )
            intColumn(
                    name = "itemsCountOnFirstPage",
                    description = "Count of found items"
            )
        }
    }

    object NavigateToItem : AdvancedSearchEvent(
            name = "advanced-search-navigate-to-item",
            description = "Advanced search item open call"
    ) {
        init {
            intColumn(
                    name = "itemPosition",
                    description = "Position of item user navigated to"
            )
            intColumn(
                    name = "patternLength",
                    description = "Length of the pattern user had to enter to get these results"
            )
            intColumn(
                    name = "patternTokensCount",
                    description = "Count of tokens entered"
            )
            // Allowed values are the DialogItemSelectionMethod constant names, so with Keyboard
            // and Mouse the column accepts exactly "Keyboard" or "Mouse"; renaming or adding a
            // constant changes the accepted set.
            stringColumnWithPattern(
                    name = "selectedWith",
                    description = "How item was selected",
                    patternComp = constantEnumerationPattern(
                            *DialogItemSelectionMethod.values().map { it.name }.toTypedArray()
                    )
            )
            longColumn(
                    name = "timeToNavigate",
                    description = "Time spent from dialog open to navigation event",
                    sumAggregation = true
            )
        }
    }
}
