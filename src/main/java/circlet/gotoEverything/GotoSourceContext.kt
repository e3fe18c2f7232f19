package circlet.gotoEverything

import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.reactive.Property

/**
 * sectionBuilder defaults to returning SectionModel.EMPTY for any name.
 */
class GotoSourceContext(
    val workspace: Workspace,
    val presentation: GotoContextPresentation?,
    val secondaryPresentation: GotoContextPresentation?,
    val sectionBuilder: (String) -> SectionModel = { _ -> SectionModel.EMPTY }
) {
    /**
     * New advanced search mode is enabled by default for Chats tab and by feature flag for other tabs
     */
    fun isAdvancedSearchEnabled(): Boolean =
        secondaryPresentation == GotoContextPresentation.CHATS || advancedSearchFlag.value

    // Reads the experimental flag; isAdvancedSearchEnabled reads its current value, not a
    // subscription.
    val advancedSearchFlag: Property<Boolean>
        get() = workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.AdvancedSearchExperimentalUi)
}
