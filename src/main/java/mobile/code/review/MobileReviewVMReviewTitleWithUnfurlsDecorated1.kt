/*
 * Renders each mention found in a review title as markdown, using the current workspace's key, for
 * title decoration.
 */
package mobile.code.review

import circlet.common.mentions.MentionData

internal class MobileReviewVMReviewTitleWithUnfurlsDecorated1(
    private val vm: MobileReviewVM,
) : Function1<MentionData, String> {
    override operator fun invoke(mentionData: MentionData): String = mentionData.toMarkdown(vm.workspace.workspaceKey)
}
