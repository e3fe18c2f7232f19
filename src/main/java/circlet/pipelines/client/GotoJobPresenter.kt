/*
 * Turns one job search hit into a goto item: it builds a key, wraps the details for navigation,
 * and fills the item with the job name, an automation icon, a fixed subtitle, the repository name
 * and the starred flag.
 */
package circlet.pipelines.client

import circlet.extensions.GotoItemPresenter
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.pipelines.api.GoToEverythingJobDetails
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

class GotoJobPresenter(private val details: GoToEverythingJobDetails) : GotoItemPresenter {
    override fun createGotoItem(
        index: Int,
        sourceContext: GotoSourceContext,
        parent: SectionModel?
    ): GotoItem {
        // The key has the form automation/job/<project key>/<job id>, so project key ABC and job
        // 42 give automation/job/ABC/42; the same key goes into both the item and its details.
        val key = "automation/job/" + details.projectKey.key + "/" + details.jobId
        val title = details.jobName
        val gotoDetails = GotoJobDetails(key, details)
        val styleVar = ChatIcon.FontIcon(CircletFontIconTypeface.automationSmall)
        val subtitles = listOf("Automation Job")
        val repositoryName = this.details.repoName
        val starred = this.details.starred
        // The repository name and starred flag fill their own slots; the counters, status and
        // action texts stay empty.
        return GotoItem(
            key,
            index,
            title,
            gotoDetails,
            styleVar,
            context = false,
            mainTextDetails = repositoryName,
            secondaryText = subtitles,
            starred = starred,
            count = null,
            status = null,
            hasUnread = null,
            isArchived = null,
            primaryActionText = null,
            secondaryActionText = null,
            highlighted = false,
            section = parent
        )
    }
}
