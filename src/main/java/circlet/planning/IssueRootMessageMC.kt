/*
 * Builds the rich root message for an issue thread and resolves the project, status, assignee and
 * tag references synchronously with resolveOrThrow. Without a project reference, it returns a
 * single fallback line and resolves nothing else. Otherwise, an outline links the issue key, its
 * project and, if a chat location is given, the originating message. A section then shows a
 * status-tagged title and optional fields. It ends with the description and a details footer.
 * Attachment URLs come from the caller's linkFormatter.
 */
package circlet.planning

import circlet.client.api.ChannelLocation
import circlet.client.api.DetailsWithAttachments
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.IssueStatus
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.VideoAttachment
import circlet.client.api.getDisplayNameForLanguage
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.message
import circlet.platform.api.formatDate
import circlet.platform.client.resolveOrThrow
import circlet.planning.issues.withText
import circlet.ui.CircletFontIconTypeface
import runtime.date.DateFormat
import runtime.reactive.Property
import runtime.stringUtils.addEllipsis
import runtime.stringUtils.pluralize

fun issueRootMessageMC(
    issue: Issue,
    content: IssueContent?,
    issueChecklists: List<Property<Checklist>>,
    preferredLanguage: String,
    location: ChannelLocation?,
    linkFormatter: (attachmentId: String, filename: String?) -> String
): DetailsWithAttachments<*> {
    val projectRef = issue.projectRef
    if (projectRef == null) {
        return message {
            outline(CircletFontIconTypeface.issueSmall.name) {
                text("Project is not available")
            }
        }
    }
    val project = projectRef.resolveOrThrow()
    val projectLocation = Navigator.projects.getProjectLocation(project.key)
    val issueLocation = ProjectLocation.issueLocation(projectLocation, issue.number)

    // The link text is derived from the project key and issue number; the same number also builds
    // issueLocation above.
    val projectKey = project.key.taskKey(issue.number)
    val projectLinkName = project.name

    val issueLink = issueLocation.href
    val projectLink = projectLocation.href
    val chatLink = location?.href

    // Yields "[<key>](<issue href>) in [<project name>](<project href>)", with " from [chat
    // message](<chat href>)" appended only when a chat location exists.
    val projectDescription =
        if (chatLink == null)
            "[$projectKey]($issueLink) in [$projectLinkName]($projectLink)"
        else
            "[$projectKey]($issueLink) in [$projectLinkName]($projectLink) from [chat message]($chatLink)"

    val status = issue.status.resolveOrThrow()

    // Attachments are always listed; the footer never shows the loading state.
    val showAttachments = true
    val loading = false

    val message = message {
        outline(CircletFontIconTypeface.issueSmall.name) {
            markdown(projectDescription)
        }
        section {
            // Resolved statuses tag the title with SUCCESS style; all others use PRIMARY.
            val style = if (status.resolved) MessageStyle.SUCCESS else MessageStyle.PRIMARY
            header.withTag(status.name, style) {
                text { append(issue.title) }
            }

            fields {
                // The assignee's display name is chosen for preferredLanguage and linked to the
                // member page looked up by username.
                issue.assignee?.let { assignee ->
                    val profile = assignee.resolveOrThrow()
                    val displayName = profile.getDisplayNameForLanguage(preferredLanguage)
                    val query = Navigator.m.memberByUsername(profile.username)
                    field("assignee", "[$displayName](${query.href})")
                }
                issue.dueDate?.let {
                    val dateTimeUtc = it
                    val formattedDate = dateTimeUtc.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                    field("due date", formattedDate)
                }

                // takeIf turns an empty list into null, so no empty field is added. The label is
                // pluralized by the tag count. Each tag is rendered as inline code of its
                // hierarchical text, separated by spaces.
                issue.tags.takeIf { it.isNotEmpty() }?.let { tags ->
                    val text = tags.joinToString(" ") {
                        val tag = withText(it.resolveOrThrow())
                            .hierarchicalText
                        "`$tag`"
                    }
                    field(pluralize("tag", tags.size), text)
                }

                issueChecklists.takeIf { it.isNotEmpty() }?.let { checklists ->
                    val text = checklists.joinToString(" ") {
                        // Reads each checklist property's current value once; later changes do not
                        // update an already built message.
                        val item = it.value
                        "`${item.name}`"
                    }
                    field(pluralize("checklist", checklists.size), text)
                }

                // Drops entries without an attachment and keeps only file, image and video
                // attachments as id/name pairs. It then drops pairs with a null name. For example,
                // a named file plus an unnamed image gives one item and the label "attachment";
                // zero items add no field.
                content?.attachments.takeIf { showAttachments }?.let {
                    val items =
                        content?.attachments
                            ?.mapNotNull { it.attachment }
                            ?.mapNotNull {
                                when (it) {
                                    is FileAttachment -> it.id to it.filename
                                    is ImageAttachment -> it.id to it.name
                                    is VideoAttachment -> it.id to it.name
                                    else -> null
                                }
                            }
                            ?.filter { it.second != null }
                            ?: emptyList()

                    if (items.isNotEmpty())
                        field(pluralize("attachment", items.size), items.joinToString("\n") {
                            val (id, filename) = it
                            // The URL is built from the id alone; the name only becomes the link
                            // text.
                            val url = linkFormatter(id, null)
                            "[$filename]($url)"
                        })
                }
            }

            // The description is added as markdown only when content was supplied.
            content?.description?.let { markdown { append(it) } }
            // With loading false, both the content and no-content paths append the same View
            // details link.
            footer {
                if (content != null)
                    append("[View details]($issueLink)")
                else if (loading)
                    append("Loading".addEllipsis())
                else
                    append("[View details]($issueLink)")
            }
        }
    }
    val attachments = content?.attachments ?: emptyList()
    return message
}
