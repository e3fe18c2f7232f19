/*
 * Builds the diff display settings for the review changes screen from app-wide preferences. At
 * construction it reads AppSettings and shared preferences once into a Loaded value held in
 * settingsProperty2. settingsProperty and settingsView both expose that same property.
 * updateSettings swaps in a whole new value, and setShowDiscussions saves one flag and then routes
 * a modified copy through updateSettings.
 */
package circlet.android.ui.mr.changes

import circlet.android.app.AppSettings
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import mobile.MobileVMCtx
import mobile.code.review.diff.MobileCodeDiffSettings
import mobile.code.review.diff.MobileCodeDiffSettingsVM
import mobile.code.review.diff.MobileCodeDiffStyle
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.getValueOrThrow

class AndroidCodeReviewSettingsVM(workspace: Workspace, source: LifetimeSource, ctx: MobileVMCtx) :
    MobileCodeDiffSettingsVM(ctx, workspace.client.persistence.substorage("CodeReview")) {

    /**
     * A getter rather than a stored value, so each read returns settingsView, the property that
     * updateSettings writes.
     */
    override val settingsProperty: Property<LoadingValue<MobileCodeDiffSettings>> get() = settingsView

    /**
     * Read once at construction, so later changes to the font override preference are not
     * reflected here.
     */
    val enabledProperty = PropertyImpl(AppSettings.isOverrideFont())

    /**
     * Font size, line numbers and wrapping come from AppSettings, and the discussions flag comes
     * from shared preferences, defaulting to true when the key is absent; the other arguments are
     * fixed.
     */
    val settingsProperty2 =
        PropertyImpl<LoadingValue<MobileCodeDiffSettings>>(
            LoadingValue.Loaded(
                MobileCodeDiffSettings(
                    AppSettings.getFontSize(),
                    2,
                    AppSettings.sharedPrefs.getBoolean("showDiscussions", true),
                    MobileCodeDiffStyle.Inline,
                    true,
                    false,
                    false,
                    true,
                    AppSettings.isShowLines(),
                    true,
                    true,
                    AppSettings.isWrapLines(),
                    4,
                    false
                )
            )
        )

    override fun updateSettings(settings: MobileCodeDiffSettings) {
        settingsProperty2.value = LoadingValue.Loaded(settings)
    }

    val settingsView = settingsProperty2

    fun setShowDiscussions(b: Boolean) {
        AppSettings.sharedPrefs.edit().putBoolean("showDiscussions", b).apply()
        // The preference is saved first with apply(), which writes in the background. Copying the
        // current Loaded value keeps every other field as it is, and !! throws if that value is
        // null.
        updateSettings(settingsView.value.getValueOrThrow()!!.let {
            it.copy(showUnresolvedDiscussions = b)
        })
    }
}
