/*
 * Defines the metrics event group for code navigation and two events, go-to-definition and opening
 * the symbol popup. Each event class builds one instance of itself in its companion initializer,
 * which runs when the class is initialized, and attaches the same two string columns for the
 * project and the repository name.
 */
package circlet.code.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.PrimitiveValuePattern

@Suppress("UNUSED")
object CodeNavigationEvents : MetricsEventGroup("code-navigation", "Code Navigation") {

    class GoToDefinition : MetricsEvent(CodeNavigationEvents, "go-to-definition", "Go to definition") {
        companion object {
            /**
             * Both events repeat this pattern, so any column added here should also be added to
             * the other event if the two are to stay alike.
             */
            init {
                val event = GoToDefinition()

                event.stringColumn("projectTid", "Project TID", false, true)
                event.stringColumn("repositoryName", "Repository name", false, true)
            }
        }
    }

    class OpenSymbolPopup : MetricsEvent(CodeNavigationEvents, "open-symbol-popup", "Open navigation symbol popup") {
        companion object {
            init {
                val event = OpenSymbolPopup()

                event.stringColumn("projectTid", "Project TID", false, true)
                event.stringColumn("repositoryName", "Repository name", false, true)
            }
        }
    }
}
