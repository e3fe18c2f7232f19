/*
 * Builds a title with attachments from a review description record. The text is decorated through
 * the workspace's resolved mentions with a markdown render context, and the attachments are the
 * record's unfurls followed by those the decoration returns.
 */
package mobile.code.review

import circlet.client.api.AttachmentInfo
import circlet.client.api.UnfurlAttachment
import circlet.code.api.CodeReviewDescriptionRecord
import libraries.coroutines.extra.Lifetimed
import mobile.code.review.model.MobileUnfurlTitle

internal class ReviewDescriptionWithUnfurlsLoader(private val viewModel: MobileReviewVM) {
    suspend operator fun invoke(label: Lifetimed, descriptionView: CodeReviewDescriptionRecord): MobileUnfurlTitle? {
        // A record with no description text yields null.
        val desc = descriptionView.description ?: return null
        val resolvedDescription = viewModel.workspace.resolvedMentions.decorateWithUnfurls(null, desc, renderContext = {
            toMarkdown(viewModel.workspace.workspaceKey)
        })
        val unfurlsHead = descriptionView.unfurls.map { AttachmentInfo(it) }
        val unfurlsTail = resolvedDescription.second.map { AttachmentInfo(UnfurlAttachment(it)) }
        // Stored unfurls come first: for example, stored [a] plus found [b, c] gives [a, b, c].
        val tempAttachments = unfurlsHead + unfurlsTail
        return MobileUnfurlTitle(resolvedDescription.first!!, tempAttachments, desc)
    }
}
