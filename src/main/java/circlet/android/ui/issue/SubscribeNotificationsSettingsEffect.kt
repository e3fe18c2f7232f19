/*
 * Effect that copies the presenter's notification preferences into its flags. It reads
 * effectivePreferences through the trackable, then sets isInitialized from the subscribed value.
 * It sets isSaving to true unless the filter is MUTE.
 */
package circlet.android.ui.issue

import circlet.client.api.NotificationFilter
import kotlin.jvm.internal.Lambda
import runtime.reactive.XTrackableLifetimed

internal class SubscribeNotificationsSettingsEffect(val presenter: EditIssuePresenter) : Lambda<Unit>(1), (XTrackableLifetimed) -> Unit {
    public override fun invoke(trackable: XTrackableLifetimed) : Unit {
        val preferences = presenter.settingsVm?.effectivePreferences
        // With no settingsVm, or no preferences value yet, both flags keep their previous values.
        if (preferences != null) {
            val notificationSettings = trackable.read(preferences)
            if (notificationSettings != null) {
                presenter.isInitialized = notificationSettings.subscribed
                // Identity comparison: only the MUTE constant itself makes isSaving false.
                presenter.isSaving = !(notificationSettings.filter === NotificationFilter.MUTE)
            }
        }
    }
}
