/*
 * Registers how issue details from go-to-everything search become displayable items. Initializing
 * this object adds a presenter factory for GoToEverythingIssueDetails. Each presenter resolves the
 * issue, its status and its assignee, then builds a GotoItem whose title, icon, secondary text and
 * subtitle derive from them. Registration happens only once something first touches the object.
 */
package circlet.planning

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getFullName
import circlet.extensions.GotoItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import runtime.batchSource.SectionModel

object GotoItemPresentationPlanning {
    init {
        itemPresentationTrait.addFactoryForClass(GoToEverythingIssueDetails::class) { details ->
            object : GotoItemPresenter {
                override fun createGotoItem(weight: Int, context: GotoSourceContext, section: SectionModel?): GotoItem {
                    val issue = details.issueRef.resolveOrThrow()
                    val status = issue.status.resolveOrThrow()
                    var subtitle: String? = null
                    val assignee = issue.assignee?.resolveOrThrow<TD_MemberProfile>()
                    val projectKey = details.projectKey
                    // Built from the project key's string form and the issue number, and reused as
                    // the key of both the GotoItem and the GotoIssue.
                    val key = "issue/$projectKey/${issue.number}"
                    // Advanced search shows the project's name with the line icon. Otherwise it
                    // shows the small icon and the task key, so the project is resolved only in
                    // advanced mode.
                    var (iconType, secondaryText) = when (context.advancedSearchFlag.value) {
                        true -> {
                            val project = issue.projectRef.resolveOrThrow<PR_Project>()
                            Pair(CircletFontIconTypeface.issueLine, project.name)
                        }
                        false -> // no project mentioning
                            Pair(CircletFontIconTypeface.issueSmall, projectKey.taskKey(issue.number))
                    }
                    val title = issue.title
                    // The assignee wins. Without one, the creator is named only for a user
                    // principal. Otherwise the subtitle stays null.
                    when {
                        assignee != null -> subtitle = "Issue assigned to ${assignee.name.getFullName()}"
                        issue.createdBy.details is CUserPrincipalDetails -> {
                            issue.createdBy.details.user.let {
                                val creator = it.resolveOrThrow<TD_MemberProfile>()
                                subtitle = "Issue created by ${creator.name.getFullName()}"
                            }
                        }
                    }

                    val mainTextDetails: List<String?> = listOf(subtitle)
                    val gotoIssue = GotoIssue(key, details, issue.number, status, details.projectKey.taskKey(issue.number))
                    val icon = ChatIcon.FontIcon(iconType)
                    // A null subtitle is filtered out, leaving mainTextDetails null; secondaryText
                    // is always a one-element list.
                    return GotoItem(key, weight, title, gotoIssue, icon, secondaryText = listOf(secondaryText), mainTextDetails = mainTextDetails.filterNotNull().firstOrNull(), section = section)
                }
            }
        }
    }
}
