/*
 * Opens the discussion of a review list item. It resolves the review's channel to its contact key.
 * Depending on a local feature flag, it then either opens the code-review screen on the details
 * tab or registers an open-discussion view model with the presenter.
 */
package circlet.android.ui.projects.dashboard

import circlet.android.app.workspace.LocalFeatureFlags
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.NavigationScreen
import circlet.android.ui.mr.codeReviewShell.CodeReviewShellContract
import circlet.client.api.M2ChannelRecord
import circlet.code.mobile.ReviewListItem
import circlet.platform.client.resolveOrThrow

internal suspend fun openPreparedReview(
    item: ReviewListItem,
    navigation: Navigation,
    presenter: ProjectDashboardPresenter
) {
    // If the review has no channel, or the resolved channel has no contact key, nothing is opened.
    item.review.channel
        ?.let { channelUrl -> channelUrl.resolveOrThrow().contact?.key }
        ?.let { channelId ->
            if (LocalFeatureFlags.codeReviewWithChannel) {
                navigation.openScreen(
                    NavigationScreen.CodeReviewWithChannelId(
                        channelId,
                        null,
                        CodeReviewShellContract.TabToOpen.DETAILS
                    )
                )
            } else {
                presenter.registerViewModel(
                    ProjectDashboardContract.ViewModel.OpenReviewDiscussion(channelId)
                )
            }
        }
}
