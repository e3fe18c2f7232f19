package circlet.android.ui.projects.dashboard

import circlet.android.app.AppSettings

/**
 * Reads whether the Needs My Review sub-widget is collapsed out of the user preferences
 */
private object NeedsMyReviewWidgetCollapsedReader : Function0<Boolean> {

    override fun invoke(): Boolean {
        // Defaults to true, so the sub-widget starts collapsed until the user expands it.
        return AppSettings.sharedPrefs.getBoolean("needsMyReviewWidgetCollapsed", true)
    }
}
