/*
 * Adapts a NewIssueVM to the AndroidIssuesVm surface for creating an issue. The identity fields
 * are null or fixed because no issue exists yet, and the project is read from the selection once,
 * at construction. Attachments live in the NewIssueVM's attachmentList, which is replaced with a
 * new list on every change. submit delegates to createIssue, which returns a CreatedIssueInfo or
 * null.
 */
package circlet.android.ui.issue

import androidx.compose.runtime.internal.StabilityInferred
import circlet.client.api.AttachmentIn
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.IssueIdentifier
import circlet.client.api.PR_Project
import circlet.planning.issueLocation
import circlet.planning.issue.creation.NewIssueVM
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import java.util.ArrayList
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

@StabilityInferred(parameters = 0)
class CreateIssueVm(private val issueVm: NewIssueVM) : AndroidIssuesVm(issueVm) {
    override val isReadOnly: Boolean = false

    override val submitEnabled: Property<Boolean> = ImmutablePropertyImpl(true)

    /**
     * This takes a snapshot of the selection at construction, so a later project change in issueVm
     * is not reflected here or in project.
     */
    override val projectKey: String? = issueVm.selectedProject.value?.projectId

    override val project: PR_Project? = issueVm.selectedProject.value

    override val principal: CPrincipal? = null

    override val identifier: IssueIdentifier? = null

    override val key: String? = null

    override val issueId: String? = null

    override val attachmentInfos: Property<List<AttachmentInfo>> = emptyList<AttachmentInfo>().immutable()

    override val loadingState: PropertyImpl<Boolean> = PropertyImpl(true)

    override fun addAttachments(attachments: ArrayList<AttachmentIn>) {
        // Adds the attachments by assigning a new concatenated list to the property rather than
        // changing the old list in place.
        issueVm.attachmentList.value = issueVm.attachmentList.value + attachments
    }

    override fun attachments(lifetime: Lifetime): PropertyImpl<List<AttachmentIn>> {
        return issueVm.attachmentList
    }

    override fun addAttachment(attachment: AttachmentIn) {
        issueVm.attachmentList.value = issueVm.attachmentList.value + attachment
    }

    override fun removeAttachment(attachment: AttachmentIn) {
        // List minus removes only the first element equal to attachment; if none matches, the same
        // contents are assigned back.
        issueVm.attachmentList.value = issueVm.attachmentList.value - attachment
    }

    /**
     * Checks if it's possible to submit this issue
     */
    override suspend fun canSubmit(): Boolean? {
        return false
    }

    override suspend fun resolveIssueUrl(client: KCircletClient): String? {
        return null
    }

    override suspend fun submit(link: String): CreatedIssueInfo? {
        return createIssue(link)
    }

    private suspend fun createIssue(link: String): CreatedIssueInfo? {
        return try {
            // Returns null when no project is selected or when createIssue gives no reference;
            // otherwise it resolves or fetches the new issue to read its id and number.
            issueVm.selectedProject.value?.let {
                issueVm.createIssue()?.let { issueRef ->
                    val issue = issueRef.resolveOrFetch()
                    CreatedIssueInfo(
                        issue.id,
                        it.projectId,
                        it.key.issueKey(issue.number),
                        issue.issueLocation().absoluteHref(link)
                    )
                }
            }
        } catch (e: Throwable) {
            // Because Throwable is caught, any exception, cancellation included, is logged here
            // and turned into a null result.
            logger.error(e)
            null
        }
    }
}
