/*
 * Defines the product-metrics event schema for the goto dialog as singleton objects in one
 * MetricsEventGroup. Each event extends NavigationEvent, whose init block declares the shared
 * columns. Kotlin runs that superclass init before each subclass init, so the shared columns are
 * always declared ahead of the event-specific ones. Columns limited to a fixed set of strings take
 * their allowed values from enums, from inline literals, or from the scopes and filterKeys arrays.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.PrimitiveValuePattern

object NavigationEvents : MetricsEventGroup("navigation", "Product metrics for goto dialog") {
    /**
     * Each event object below inherits these four columns, so none of them repeats the session,
     * context or dialogKind declarations.
     */
    abstract class NavigationEvent(name: String, description: String) : MetricsEvent(NavigationEvents, name, description) {
        init {
            stringColumnWithPattern("dialogSessionId", "Dialog session identifier", PrimitiveValuePattern.STRING.pattern, notNull = true)
            // Both context columns share one pattern built by componentPattern from
            // SearchContextTagPatternComponent and pass optional = true, while dialogSessionId
            // instead passes notNull = true.
            stringColumnWithPattern("explicitContext", "Context applied to dialog", componentPattern<SearchContextTagPatternComponent>(), optional = true)
            stringColumnWithPattern("initialContext", "Initial dialog context by app location", componentPattern<SearchContextTagPatternComponent>(), optional = true)
            // The lambda maps each GotoDialogKind to its constant name, so renaming a constant
            // changes the recorded string.
            enumColumn<GotoDialogKind>("dialogKind", "Kind of dialog") { it.name }
        }
    }

    object OpenQuickNavigation : NavigationEvent("goto-open-dialog", "Open quick navigation dialog") {
        init {
            enumColumn<GotoActivationMethod>("activationMethod", "Dialog activation method, eg. keyboard, mouse etc", true) { it.name }
            // The spread operator passes the scopes array as varargs, so the allowed strings here
            // are the entries of that array, for example projects.
            stringColumnWithPattern("initialScope", "Initial scope", constantEnumerationPattern(*scopes), optional = true)
        }
    }

    object CancelQuickNavigation : NavigationEvent("goto-cancel-dialog", "Close quick navigation dialog without navigating to found item") {
        init {
            longColumn("timeToNavigate", "Time spent from dialog open to dialog close")
        }
    }

    object NavigateToItem : NavigationEvent("goto-navigate-to-item", "Navigate to an item") {
        init {
            classNameColumn("details", "Goto item details class name")
            booleanColumn("secondary","Whether secondary modifier pressed")
            intColumn("itemPosition", "Position of item user navigated to")
            intColumn("patternLength", "Length of the pattern user had to enter to get these results")
            intColumn("patternTokensCount", "Count of tokens entered")
            // The allowed values are the names of the DialogItemSelectionMethod constants,
            // gathered through values(), so a new constant's name joins the list without editing
            // this line; ShowMore declares the same column with enumColumn instead.
            stringColumnWithPattern("selectedWith", "How item was selected", constantEnumerationPattern(*DialogItemSelectionMethod.values().map { it.name }.toTypedArray()))
            longColumn("timeToNavigate", "Time spent from dialog open to navigation event", true)
            stringColumnWithPattern("itemKind", "Item kind navigated to", constantEnumerationPattern(*GotoItemKind.values().map { it.name }.toTypedArray()))
            // No enum backs this list: the match kinds are written inline as string literals, so
            // they change only when this line is edited.
            stringColumnWithPattern("matchKind", "Kind of match", constantEnumerationPattern("Exact", "Prefix", "WordStart", "Matches", "CaseSensitive", "None"))
        }
    }

    object LoadingDataStarted : NavigationEvent("goto-loading-start", "Time to show first page when pattern changed")  {
        init {
            intColumn("patternLength", "Length of the pattern user had to enter to get these results")
            intColumn("patternTokensCount", "Count of tokens entered")
        }
    }

    object LoadingDataFinished : NavigationEvent("goto-loading-finish", "Time it took to show search dialog results") {
        init {
            longColumn("duration", "Time it took to show some output after pattern changed", true)
            intColumn("patternLength", "Length of the pattern user had to enter to get these results")
            intColumn("patternTokensCount", "Count of tokens entered")
            intColumn("itemsCountOnFirstPage", "Count of found items")
        }
    }

    object LoadingDefaultState : NavigationEvent("goto-load-default-state", "Time to show default dialog preview when pattern is empty") {
        init {
            longColumn("timeToStart", "Time took to start loading data after dialog opened", true)
        }
    }

    object ShowMore : NavigationEvent("goto-show-more", "Show more items clicked") {
        init {
            stringColumnWithPattern("scope", "Selected scope", constantEnumerationPattern(*scopes))
            enumColumn<DialogItemSelectionMethod>("selectedWith", "How item was selected") { it.name }
        }
    }

    object ScopeChanged : NavigationEvent("goto-scope-changed", "Goto scope changed event") {
        init {
            stringColumnWithPattern("scope", "Selected scope", constantEnumerationPattern(*scopes))
            enumColumn<GotoActivationMethod>("method", "Scope selection method, eg. keyboard, mouse etc") { it.name }
        }
    }

    object SetExplicitContext : NavigationEvent("goto-set-explicit-context", "User selected explicit context") {
        init {
            classNameColumn("details", "Goto item details class name", isOptional = true)
            classNameColumn("previousContext", "Previous context implicit or explicit", isOptional = true)
        }
    }

    object FilterChanged : NavigationEvent("goto-filter-changed", "Goto filter changed event") {
        init {
            stringColumnWithPattern("scope", "Selected scope", constantEnumerationPattern(*scopes))
            // key takes its allowed values from filterKeys, while scope reuses the scopes array
            // also used by ShowMore and ScopeChanged.
            stringColumnWithPattern("key", "The key of the filter whose value has been changed", constantEnumerationPattern(*filterKeys))
            booleanColumn("hasValue", "Whether the filter contains a value")
        }
    }
}
