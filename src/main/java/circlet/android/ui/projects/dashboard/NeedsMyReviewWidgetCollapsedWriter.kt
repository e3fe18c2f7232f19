package circlet.android.ui.projects.dashboard

import androidx.profileinstaller.CommonHelpers
import circlet.android.app.AppSettings

/**
 * Saves whether the Needs My Review sub-widget is collapsed in the user preferences
 */
private object NeedsMyReviewWidgetCollapsedWriter : Function1<Boolean, Unit> {

    override fun invoke(collapsed: Boolean) {
        // The key must match the one NeedsMyReviewWidgetCollapsedReader reads, or the saved state
        // is never picked up.
        CommonHelpers.putBooleanPref(AppSettings.sharedPrefs, "needsMyReviewWidgetCollapsed", collapsed)
    }
}
