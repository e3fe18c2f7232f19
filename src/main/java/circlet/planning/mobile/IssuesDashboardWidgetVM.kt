/*
 * Holds the two issue counts for a dashboard widget and keeps the base class's loading flag in
 * step with them.
 */
package circlet.planning.mobile

import circlet.mobile.DashboardWidgetVMBase
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.merge

class IssuesDashboardWidgetVM(
    lifetime: Lifetime,

    titleSuffix: String,

    forMeCount: PropertyImpl<Int?>,
    unresolvedCount: PropertyImpl<Int?>,
) : DashboardWidgetVMBase() {
    val forMeCount: Property<Int?> = forMeCount
    val unresolvedCount: Property<Int?> = unresolvedCount

    init {
        // The icon is read but not used here.
        CircletFontIconTypeface.issue
        merge(
            listOf(
                forMeCount,
                unresolvedCount
            )
        ).forEach(lifetime) {
            // This runs on every change of either count, so the flag becomes true only once both
            // counts are non-null and goes back to false if either returns to null.
            loadingImpl.value = forMeCount.value != null && unresolvedCount.value != null
        }
    }
}
