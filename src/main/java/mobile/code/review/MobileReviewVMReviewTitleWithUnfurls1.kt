/*
 * Builds the mobile title for a review. The title text is decorated with unfurls, with mentions
 * rendered by the markdown renderer. The unfurls stored on the review are then merged with those
 * found while decorating, and each is wrapped as an attachment.
 */
package mobile.code.review

import circlet.client.api.AttachmentInfo
import circlet.client.api.UnfurlAttachment
import circlet.code.api.CodeReviewRecord
import libraries.coroutines.extra.Lifetimed
import mobile.code.review.model.MobileUnfurlTitle

internal class MobileReviewVMReviewTitleWithUnfurls1(private val vm: MobileReviewVM) {
    suspend operator fun invoke(lifetimed: Lifetimed, review: CodeReviewRecord): MobileUnfurlTitle {
        val (text, attachments) =
            vm.workspace.resolvedMentions.decorateWithUnfurls(
                context = null,
                string = review.title,
                renderContext = MobileReviewVMReviewTitleWithUnfurlsDecorated1(vm),
            )

        // The `!!` throws if decoration returns no text. The review's own unfurls, with null
        // treated as empty, come before the decorated ones, and the raw title is kept as
        // plainTitle.
        return MobileUnfurlTitle(
            titleWithUnfurls = text!!,
            unfurls =
                review.unfurls.orEmpty().map { attachment ->
                    AttachmentInfo(
                        UnfurlAttachment(
                            unfurl = attachment,
                        ),
                    )
                } +
                    attachments.map { attachment ->
                        AttachmentInfo(
                            UnfurlAttachment(
                                unfurl = attachment,
                            ),
                        )
                    },
            plainTitle = review.title,
        )
    }
}
