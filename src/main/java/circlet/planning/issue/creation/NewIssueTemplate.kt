/*
 * Builds a prefilled draft for a new issue, either from a chat message or from query parameters,
 * and adapts an existing draft when the target project changes. fromChannelItem splits a message's
 * text into a summary and a description and keeps its image, video and file attachments.
 * fromQueryParameters and the project-aware copy both look up a status by name in a project
 * through QueryParameterResolvers.statuses. Moving to another project clears every field tied to
 * the old project.
 */
package circlet.planning.issue.creation

import circlet.client.api.AttachmentIn
import circlet.client.api.FileAttachment
import circlet.client.api.ImageAttachment
import circlet.client.api.IssueStatus
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.client.api.VideoAttachment
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.toIdentifier
import circlet.completion.mentions.MentionConverter
import circlet.m2.channel.ChannelItemModel
import circlet.planning.Checklist
import circlet.planning.Issue
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.issue.QueryParameterResolvers
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/**
 * Summary and description default to empty strings, but a null value is allowed and means the
 * field was left unset.
 */
data class NewIssueTemplate(
    val summary: String? = "",
    val description: String? = "",
    val attachments: List<AttachmentIn> = emptyList(),
    val status: IssueStatus? = null,
    val assignee: TD_MemberProfile? = null,
    val dueDate: KotlinXDate? = null,
    val tags: List<PlanningTag> = emptyList(),
    val parents: List<Ref<Issue>> = emptyList(),
    val sprints: List<Ref<SprintRecord>> = emptyList(),
    val checklists: List<Ref<Checklist>> = emptyList(),
    val customFields: Map<Ref<CustomField>, CFValue> = emptyMap(),
    val message: ChannelItemModel? = null
) {

    suspend fun copy(
        client: KCircletClient,
        oldProject: PR_ProjectComplete?,
        newProject: PR_ProjectComplete?
    ): NewIssueTemplate {
        // Projects are compared with equals, so two null projects count as unchanged.
        val projectChanged = oldProject != newProject

        // assignee, tags, sprints, checklists and custom fields are dropped when the project changes
        val newAssignee = assignee?.takeUnless { projectChanged }

        // The status is looked up by name in the new project even when the project is unchanged,
        // so a null newProject always yields a null status.
        val newStatus = newProject?.let { project ->
            status?.let {
                // If the new project has no status with this name, the draft ends up with no
                // status rather than keeping the old one.
                QueryParameterResolvers.statuses(client, project.toIdentifier(), setOf(it.name)).firstOrNull()
            }
        }

        // This calls the generated data-class copy, so summary, description, attachments, parents
        // and message carry over unchanged.
        return copy(
            status = newStatus,
            assignee = newAssignee,
            tags = tags.takeUnless { projectChanged } ?: emptyList(),
            sprints = sprints.takeUnless { projectChanged } ?: emptyList(),
            checklists = checklists.takeUnless { projectChanged } ?: emptyList(),
            customFields = customFields.takeUnless { projectChanged } ?: emptyMap()
        )
    }

    companion object {
        fun fromChannelItem(
            message: ChannelItemModel,
            processText: (String) -> String,
            stripCompletions: (String) -> String = { it }
        ): NewIssueTemplate {
            // Completions are stripped before mentions become markdown, and processText runs on
            // the result.
            val markdownMessage = MentionConverter.markdown(stripCompletions(message.text))
            val text = processText(markdownMessage)
            // If processText changed the text at all, the text is not split below.
            val hasStrippedCompletions: Boolean = markdownMessage != text

            // For example, "\n\nFix login\n\nSteps" becomes ["Fix login", "", "Steps"], which
            // gives the summary "Fix login" and the description "Steps".
            val tokens = text.lines()
                .dropWhile { it.isBlank() }

            val summary: String?
            val description: String?
            when {
                hasStrippedCompletions -> {
                    // the processed text differs: the whole markdown becomes the description
                    summary = null
                    description = markdownMessage
                }

                tokens.size > 1 -> {
                    summary = tokens.first()
                    description = tokens.drop(1)
                        .dropWhile { it.isBlank() }
                        .joinToString("\n")
                }

                else -> {
                    // A blank or empty message has no lines left, so the summary becomes "" and
                    // not null.
                    summary = tokens.firstOrNull() ?: ""
                    description = null
                }
            }

            // A message with no attachments yields an empty list, and attachments of any other
            // kind are dropped.
            val attachments = message.attachments
                ?.mapNotNull { it.attachment as? AttachmentIn }
                ?.filter { it is ImageAttachment || it is VideoAttachment || it is FileAttachment }
                ?: emptyList()

            return NewIssueTemplate(
                summary = summary,
                description = description,
                attachments = attachments,
                message = message
            )
        }

        suspend fun fromQueryParameters(
            client: KCircletClient,
            summary: String?,
            description: String?,
            assignee: TD_MemberProfile?,
            statusName: String?,
            project: PR_ProjectComplete
        ): NewIssueTemplate {


            // A missing status name, or one that matches no status in the project, leaves the
            // status null.
            val status = statusName?.let {

                val name = setOf(it)
                QueryParameterResolvers.statuses(client, project.toIdentifier(), name).firstOrNull()
            }

            return NewIssueTemplate(

                summary = summary,
                description = description,
                status = status,
                assignee = assignee,
            )
        }
    }
}
