/*
 * Turns a message's unfurl attachments into Markdown snippets and splices them into the message
 * text before Markwon renders it. createMarkdownPluginForUnfurls gathers the unfurls into a map
 * keyed by link. Its plugin's processMarkdown finds each link in the text and replaces it with the
 * result of unfurlToMarkdown. unfurlToMarkdown formats date and date-range unfurls itself and
 * hands every other detail type to otherUnfurlToMarkdown, which builds link text with icon tags,
 * strikethrough and deeplinks. Colour is carried in a custom HTML tag made by wrapInColorTag, so
 * an HtmlPlugin with an extra tag handler is returned alongside the Markdown plugin.
 */
package circlet.android.ui.common.markdown

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import circlet.android.runtime.utils.ColorUtils
import circlet.android.ui.common.navigation.internal.createDeeplink
import circlet.client.api.AttachmentInfo
import circlet.client.api.ContactInfoContext
import circlet.client.api.DateTimeViewParams
import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.IssueStatus
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.UnfurlAttachment
import circlet.client.api.UnfurlDateTimeFormat
import circlet.client.api.UnfurlDateTimeStyle
import circlet.client.api.UnfurlDetailsChat
import circlet.client.api.UnfurlDetailsChatLink
import circlet.client.api.UnfurlDetailsDateTime
import circlet.client.api.UnfurlDetailsDateTimeRange
import circlet.client.api.UnfurlDetailsDraft
import circlet.client.api.UnfurlDetailsFolder
import circlet.client.api.UnfurlDetailsIssueTopic
import circlet.client.api.UnfurlDetailsLocation
import circlet.client.api.UnfurlDetailsMC
import circlet.client.api.UnfurlDetailsProfile
import circlet.client.api.UnfurlDetailsProject
import circlet.client.api.UnfurlDetailsTeam
import circlet.client.api.apps.UnfurlDetailsApplication
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.code.UnfurlDetailsCodeSnippet
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.formatUnfurlDate
import circlet.client.api.getDisplayNameForLanguage
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewState
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.packages.api.unfurl.UnfurlDetailsPackageDetails
import circlet.packages.composer.ComposerPackageType
import circlet.packages.container.ContainerPackageType
import circlet.packages.dart.DartPackageType
import circlet.packages.extensions.PackageTypeExtension
import circlet.packages.extensions.traitOrNull
import circlet.packages.maven.MavenPackageType
import circlet.packages.npm.NpmPackageType
import circlet.packages.nuget.NuGetPackageType
import circlet.packages.pypi.PythonPackageType
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.planning.BoardRecord
import circlet.planning.Checklist
import circlet.planning.ExternalIssue
import circlet.planning.Issue
import circlet.planning.PlanningTag
import circlet.planning.SprintRecord
import circlet.planning.UnfurlDetailsChecklist
import circlet.planning.UnfurlDetailsExternalIssue
import circlet.planning.UnfurlDetailsIssue
import circlet.planning.UnfurlDetailsIssueStatus
import circlet.planning.UnfurlDetailsIssueTag
import circlet.planning.UnfurlDetailsSnapshotDiff
import circlet.planning.UnfurlDetailsSprint
import circlet.planning.board.sprintFullName
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts.preview.previewText
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.formatDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.client.resolveOrNull
import circlet.platform.client.resolveOrThrow
import circlet.teams.locationPath
import circlet.teams.teamPath
import circlet.workspaces.Workspace
import com.jetbrains.space.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.html.HtmlPlugin
import org.joda.time.LocalDate
import platform.common.themes.PickerColor
import runtime.date.DateFormat
import runtime.date.DateTimeMode
import runtime.date.formatDateRange
import runtime.date.formatRelativeTime
import runtime.routing.Location
import runtime.stringUtils.replaceRanges
import runtime.ui.shortRevision

/**
 * Name of the HTML tag that wrapInColorTag emits for every coloured or plain wrapped span;
 * lowercase() makes it "unfurldatetime".
 */
val unfurlTagName = "unfurlDateTime".lowercase()

/**
 * Returns the Markdown for one unfurl, or null when nothing should replace its link. An exception
 * from resolving referenced records is not caught here; the plugin's processMarkdown catches it
 * and leaves that link unchanged.
 */
fun unfurlToMarkdown(context: Context, unfurl: Unfurl, showUnknownUnfurl: Boolean, workspace: Workspace): String? {
    val viewTypes = unfurl.viewTypes
    val link: String = unfurl.link

    // A null viewTypes list counts as inline. Any non-inline unfurl returns its raw link, so the
    // text is left as it was.
    val isInlineView = viewTypes == null || viewTypes.contains(UnfurlViewType.Inline)
    if (!isInlineView) {
        return link
    }

    val details = unfurl.details
    if (details is UnfurlDetailsDateTime) {
        val viewParams = details.params
        val format = viewParams?.effectiveFormat

        // When params is null there is no format, so the text is empty and is still passed through
        // finishDateText with the default params.
        val text = format?.formatUnfurlDate(details.utcMilliseconds).orEmpty()
        return finishDateText(context, text, viewParams ?: DateTimeViewParams.DEFAULT)
    } else if (details is UnfurlDetailsDateTimeRange) {
        val viewParams = details.params
        // A range without params falls back to relative-to-now formatting, whereas a single date
        // without params yields empty text.
        val pureFormat = viewParams?.effectiveFormat ?: UnfurlDateTimeFormat.RELATIVE_TO_NOW
        val end = details.till

        val text = when (pureFormat) {
            UnfurlDateTimeFormat.FULL -> {
                formatDateRange(details.since, end)
            }
            UnfurlDateTimeFormat.DATE_ONLY -> {
                val since = LocalDate(details.since)
                val till = LocalDate(end)

                fun LocalDate.format(format: DateFormat): String = format.jodaTimeFormatter.print(this)

                // For date-only ranges, the start date drops whatever it shares with the end date.
                // If both fall on the same day, one full date is shown. If they fall on days 3 and
                // 7 of the same month, the start shows only its day before the full end date. If
                // they are in the same year but different months, the start omits the year. The
                // parts are joined by an en dash padded with thin spaces.
                if (since.year == till.year && since.dayOfYear == till.dayOfYear) {
                    since.format(DateFormat.DATE_NON_BREAKING)
                } else if (since.year == till.year && since.monthOfYear == till.monthOfYear) {
                    since.format(DateFormat.DAY) + "\u2009–\u2009" + till.format(DateFormat.DATE_NON_BREAKING)
                } else if (since.year == till.year) {
                    since.format(DateFormat.NO_YEAR_DATE_NON_BREAKING) + "\u2009–\u2009" + till.format(DateFormat.DATE_NON_BREAKING)
                } else {
                    since.format(DateFormat.DATE_NON_BREAKING) + "\u2009–\u2009" + till.format(DateFormat.DATE_NON_BREAKING)
                }
            }
            else -> {
                // Every other format renders both ends independently and joins them with a bare en
                // dash, with no thin spaces.
                pureFormat.formatUnfurlDate(details.since) + "–" + pureFormat.formatUnfurlDate(details.till)
            }
        }

        return finishDateText(context, text, viewParams ?: DateTimeViewParams.DEFAULT)
    }

    return otherUnfurlToMarkdown(context, unfurl, details, link, showUnknownUnfurl, workspace)
}

/**
 * Applies the unfurl's style as Markdown (~~ for strikethrough, ** for bold), then wraps the
 * result in the colour tag with the theme's dark content colour. Integer.toHexString on the
 * resolved colour int gives the ARGB value in hex, alpha included.
 */
private fun finishDateText(context: Context, sText: String, viewParams: DateTimeViewParams): String {
    val text = sText
    val hex = Integer.toHexString(
        ContextCompat.getColor(
            context,
            R.color.theme_primary_content_dark
        )
    )
    val resultText = when (viewParams.style) {
        UnfurlDateTimeStyle.STRIKETHROUGH -> "~~$text~~"
        UnfurlDateTimeStyle.BOLD -> "**$text**"
        else -> text
    }

    return resultText.wrapInColorTag(hex)
}

/**
 * Produces Markdown for each non-date detail type. buildString is inline, so a return inside a
 * branch exits this whole function with that string. Only the branches that append and do not
 * return reach the final wrapInColorTag call. Returning null means the caller keeps the original
 * link text.
 */
private fun otherUnfurlToMarkdown(
    context: Context,
    unfurl: Unfurl,
    details: UnfurlDetails?,
    link: String,
    showUnknownUnfurl: Boolean,
    workspace: Workspace
): String? {
    val contentText = unfurl.title
    var colorHex: String? = null
    // only teams, issue statuses and locations fall through to the final color tag
    val text = buildString {
        when (details) {
            is UnfurlDetailsProfile -> {
                // resolveOrThrow is used for the profile; if it throws, the exception reaches
                // processMarkdown, which skips this unfurl.
                val profile = details.profile.resolveOrThrow<TD_MemberProfile>()
                val entityName = profile.getDisplayNameForLanguage(null)
                return createEntityLink(details.profile.id, "p", entityName, details.strikeThrough == true, null)
            }

            is UnfurlDetailsTeam -> {
                val team = details.team.resolveOrThrow<TD_Team>()
                val path = team.teamPath()
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.theme_info_content_primary))
                append(LocalIconMarkdown.iconTag(R.drawable.ic_12_people))
                append(" ")
                // Each team on the path becomes its own deeplink under tag "t", joined by " / ". A
                // three-level path therefore gives three links and two separators. The
                // strikethrough flag is applied to each link separately.
                path.forEachIndexed { index, element ->
                    val isStrike = details.strikeThrough == true
                    append(createEntityLink(element.id, "t", element.name, isStrike, null))
                    if (index < path.lastIndex) {
                        append(" / ")
                    }
                }
            }

            is UnfurlDetailsIssueTopic -> return " "

            is UnfurlDetailsIssueStatus -> {
                val status = details.status.resolveOrThrow<IssueStatus>()
                val pickerColor: PickerColor? = ColorUtils.findPickerColor(status)
                // The picker colour is preferred, with its leading '#' stripped so it matches the
                // bare hex form used elsewhere. If no picker colour is found, the status's own
                // colour string is used.
                val color = pickerColor?.let { ColorUtils.getPickerColorValue(it, context) }?.trimStart('#')
                colorHex = color ?: status.color
                append(details.status.resolveOrThrow<IssueStatus>().name)
            }

            is UnfurlDetailsIssueTag -> {
                val tag = details.tag.resolveOrThrow<PlanningTag>()
                val hex = Integer.toHexString(ContextCompat.getColor(context, R.color.theme_primary_content_dark))
                val wrapped = tag.name.wrapInColorTag(hex)
                // Compact tags are struck through around the already coloured name. They return
                // directly and never reach the final colour wrap.
                return if (details.compact) {
                    "~~$wrapped~~"
                } else {
                    wrapped
                }
            }

            is UnfurlDetailsChecklist -> {
                // resolveOrNull is used here, so an unresolvable checklist, or one with a null
                // name, is shown as struck-through "deleted checklist" and no exception is raised.
                val checklist = details.checklist.resolveOrNull<Checklist>()
                val name = checklist?.name
                if (name != null) {
                    return "checklist \"$name\""
                } else {
                    return "~~deleted checklist~~"
                }
            }

            is UnfurlDetailsSprint -> {
                val sprint = details.sprint.resolveOrThrow<SprintRecord>()
                val fullSprintName = sprint.sprintFullName()
                val project = details.project.resolveOrThrow<PR_Project>()
                val board = sprint.board.resolveOrThrow<BoardRecord>()

                // Scheduled sprints are labelled "board" and others "sprint". The board key and
                // the sprint name are URI-encoded because they become path segments of the
                // relative link; the project key is inserted as it is.
                val tag = if (sprint.scheduled) "board" else "sprint"
                val pkey = Uri.encode(board.key)
                val encodedName = Uri.encode(sprint.name)
                val boardRef = "p/${project.key}/issue-boards/${pkey}/${encodedName}"

                // The sprint name is wrapped with a null colour, so its tag has no color
                // attribute.
                return "[$tag ${fullSprintName.wrapInColorTag(null)}]($boardRef)"
            }

            is UnfurlDetailsLocation -> {
                val location = details.location.resolveOrThrow<TD_Location>()
                val path: List<TD_Location> = location.locationPath()
                colorHex = Integer.toHexString(ContextCompat.getColor(context, R.color.theme_info_content_primary))

                append(LocalIconMarkdown.iconTag(R.drawable.ic_12_folder))
                // Unlike teams, location links are absolute hrefs built from the navigator route
                // and the workspace key, not deeplinks. The strikethrough flag is not used here.
                path.forEachIndexed { index, element ->
                    val name = element.name
                    val url = Navigator.team(null, element.id)
                    val absoluteHref = Location.absoluteHref(url, workspace.workspaceKey)
                    append("[$name]($absoluteHref)")
                    if (index < path.size - 1) {
                        append(" / ")
                    }
                }
            }

            is UnfurlDetailsIssue -> {
                // Compact issue unfurls return null, so processMarkdown leaves their link
                // unchanged.
                if (details.compact == true) {
                    return null
                }
                val issue = details.issue.resolveOrThrow<Issue>()
                val project = issue.projectRef.resolveOrThrow<PR_Project>()
                val taskKey = project.key.taskKey(issue.number)
                val strike = details.strikeThrough == true
                val link = "[${LocalIconMarkdown.iconTag(R.drawable.ic_12_issue)} $taskKey | ${issue.title}]" +
                        "(p/${project.key}/issues/${issue.number})"
                return if (strike) "~~$link~~" else link
            }

            is UnfurlDetailsExternalIssue -> {
                val externalIssue = details.issue.resolveOrThrow<ExternalIssue>()
                // Archived external issues and those with a null or empty summary return null,
                // leaving the original link in place.
                if (externalIssue.archived || externalIssue.summary.isNullOrEmpty()) {
                    return null
                }
                val taskKey = externalIssue.issuePrefix + externalIssue.issueId
                val link = "[${LocalIconMarkdown.iconTag(R.drawable.ic_12_issue)} $taskKey | ${externalIssue.summary}]" +
                        "(${externalIssue.url})"
                return link
            }

            is UnfurlDetailsRepositoryBranch -> {
                // Branches show the unfurl title as coloured plain text, with no link.
                return contentText.wrapInColorTag(Integer.toHexString(ContextCompat.getColor(context, R.color.theme_info_content_primary)))
            }

            is UnfurlDetailsDraft -> {
                // Every draft gets the generic document icon: this version has no BLUEPRINT body
                // type, which alone had its own icon.
                val document = details.document?.resolveOrThrow<Document>()
                val bodyInfo: DocumentBodyInfo? = document?.bodyInfo
                val bodyType: DocumentBodyType? = bodyInfo?.bodyType
                val iconResId = when (bodyType) {
                    else -> R.drawable.ic_12_doc
                }
                val strike = details.strikeThrough == true
                // The draft id is passed to createEntityLink as the entity id under the tag
                // "DocumentType", with the draft title as link text.
                return createEntityLink(details.draft, "DocumentType", details.title, strike, iconResId)
            }

            is UnfurlDetailsFolder -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_packages)
                return "$icon [$contentText]($link)"
            }

            is UnfurlDetailsProject -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_project)

                val entityName = details.project.resolveOrThrow<PR_Project>().name
                val linkText = "[$icon $entityName]($link)"
                val strike = details.strikeThrough == true
                return if (strike) "~~$linkText~~" else linkText
            }

            is UnfurlDetailsPackageDetails -> {
                val packageRepo = details.repoRef.resolveOrThrow<ProjectPackageRepository>()
                val repo = packageRepo.repository.resolveOrThrow<PackageRepository>()

                // Link text is the repository description, then " / name" when a package name is
                // present, then " (version)" when a version is present as well.
                val linkText = buildString {
                    append(packageRepo.description)
                    details.packageName?.let { name ->
                        // package types with a registered extension are not handled here
                        if (repo.type.traitOrNull<PackageTypeExtension>() != null) throw NullPointerException()
                        append(" / $name")
                        details.packageVersion?.let { version ->
                            if (repo.type.traitOrNull<PackageTypeExtension>() != null) throw NullPointerException()
                            append(" ($version)")
                        }
                    }
                }
                // Picks a repository icon by package type. Types not listed here get the generic
                // repository icon.
                val icon = when (repo.type) {
                    is ContainerPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_container_repository)
                    is NpmPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_npm_repository)
                    is NuGetPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_nuget_repository)
                    is MavenPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_maven_repository)
                    is PythonPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_python_repository)
                    is ComposerPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_composer_repository)
                    is DartPackageType -> LocalIconMarkdown.iconTag(R.drawable.ic_dart_repository)
                    else -> LocalIconMarkdown.iconTag(R.drawable.ic_generic_repository)
                }
                return "[$icon $linkText]($link)"
            }

            is UnfurlDetailsCommit -> {
                val shortRevision = shortRevision(details.commitId)
                val title: String = "[$shortRevision]($link) ${details.message}"
                // A verified commit yields only the title line: the revision link plus the
                // message.
                if (details.isVerified == true) {
                    return title
                }
                val committer = details.committer
                // For other commits a second line names the committer as a profile deeplink when a
                // committer reference exists, otherwise the author's full id, followed by the
                // commit time as coloured relative text.
                val entityName = if (committer != null) {
                    val displayName = committer.resolveOrThrow<TD_MemberProfile>().getDisplayNameForLanguage(null)
                    createEntityLink(committer.id, "p", displayName, false, null)
                } else {
                    details.author.fullId()
                }
                val commitString =
                    formatRelativeTime(details.commitDate.toEpochMillis(), DateTimeMode.DEFAULT)
                val hex = Integer.toHexString(ContextCompat.getColor(context, R.color.theme_primary_content_dark))
                val resultText = commitString.wrapInColorTag(hex)
                return "$title\n$entityName $resultText"
            }

            is UnfurlDetailsShortCommit -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_commit)
                val shortRevision = shortRevision(details.commitId)
                val element = "$icon [$shortRevision ${details.message}]($link)"
                // Merge commits are shown struck through.
                return if (details.isMerge) {
                    "~~$element~~"
                } else {
                    element
                }
            }

            is UnfurlDetailsCodeReview -> {
                val externalIssue = details.review.resolveOrThrow<CodeReviewRecord>()
                // Approved reviews show a green "[Merged]" label. Otherwise the state from the
                // details takes precedence over the record's state: only Opened shows "[Open]",
                // and every other state shows "[Closed]".
                val (text, colorResId) = if (details.approved == true) {
                    "[Merged]" to R.color.theme_success_content_primary
                } else {
                    val state = details.state ?: externalIssue.state
                    val isOpen = state == CodeReviewState.Opened
                    if (isOpen) "[Open]" to R.color.theme_info_content_primary
                    else "[Closed]" to R.color.theme_primary_content_dark
                }

                val title = "${externalIssue.title} | ${externalIssue.targetBranch}"
                val resultText = text.wrapInColorTag(Integer.toHexString(ContextCompat.getColor(context, colorResId)))
                val iconTag = LocalIconMarkdown.iconTag(R.drawable.ic_12_git)
                val fullTag = "$resultText $iconTag"
                return fullTag + " [$title]($link)"
            }

            is UnfurlDetailsSnapshotDiff -> {
                return "[${unfurl.text}]($link)"
            }

            is UnfurlDetailsChat -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_chat)
                val title = details.title
                return "$icon [$title]($link)"
            }

            is UnfurlDetailsChatLink -> {
                // The chat title comes from the first line of the contact preview. It is null when
                // the contact reference is null or cannot be resolved, and the link itself is then
                // used as the title.
                val description = details.contact
                    ?.resolveOrNull<ChatContactRecord>()
                    ?.let { record ->
                        previewText(
                            ContactPreview.create(
                                record,
                                ContactInfoContext(workspace.client.arenaManager, workspace.statusProperty.value.id, false),
                                false
                            ).firstLine
                        )
                    }
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_chat)
                val title = description ?: link
                return "$icon [$title]($link)"
            }

            is AutomationJobExecutionUnfurlDetails -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_pipeline_running)
                return "$icon [$contentText]($link)"
            }

            is AutomationJobUnfurlDetails -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_pipeline_running)
                return "$icon [$contentText]($link)"
            }

            is UnfurlDetailsApplication -> {
                val icon = LocalIconMarkdown.iconTag(R.drawable.ic_12_app)
                return "$icon [$contentText]($link)"
            }

            is UnfurlDetailsCodeSnippet -> {
                return "[$contentText]($link)"
            }

            else -> {
                // Unknown detail types show the raw link only when showUnknownUnfurl is set;
                // otherwise null tells the caller to leave the text untouched.
                return if (showUnknownUnfurl) link else null
            }
        }
    }

    // Reached only from the team, issue status and location branches, each of which has set
    // colorHex.
    return text.wrapInColorTag(colorHex)
}

/**
 * Returns the Markdown plugin that swaps unfurl links for their rendered form, followed by an
 * HtmlPlugin so that the icon and colour tags in that output reach the added tag handler.
 */
fun createMarkdownPluginForUnfurls(
    context: Context,
    workspace: Workspace,
    attachments: List<AttachmentInfo>,
    showUnknownUnfurl: Boolean
): List<MarkwonPlugin> {
    // The link-to-unfurl map is built lazily, on the first processMarkdown call, and reused after
    // that.
    val unfurls = lazy {
        attachments
            .map { it.attachment }
            .filterIsInstance<UnfurlAttachment>().let { list ->
                val mcAttachments = list.mapNotNull {
                    val details = it.unfurl.details
                    if (details is UnfurlDetailsMC) {
                        details.inlineUnfurls ?: emptyList()
                    } else null
                }.flatten()
                val map = list.associate { (it.unfurl.link to it.unfurl) }.toMutableMap()
                val externalUnfurls = mcAttachments
                    .map { it.attachment }
                    .filterIsInstance<UnfurlAttachment>()
                    .associate { it.unfurl.link to it.unfurl }
                map.putAll(externalUnfurls)
                map
            }
    }

    val markdownPlugin = object : AbstractMarkwonPlugin() {
        override fun processMarkdown(markdown: String): String {
            Log.d("Markdown", "processMarkdown with MCTemplateReplacer $markdown")

            val ranges = arrayListOf<Pair<IntRange, String>>()
            // Each map key is a link string, and every place it occurs in the text becomes a
            // replacement range.
            unfurls.value.forEach { (key, unfurl) ->
                val aText = try {
                    unfurlToMarkdown(context, unfurl, showUnknownUnfurl, workspace)
                } catch (ex: Exception) {
                    null
                } ?: return@forEach

                var startIndex = markdown.indexOf(key, startIndex = 0)
                if (startIndex < 0) return@forEach

                // keyCount equals the key's length, with a minimum of 1, so the next search starts
                // right after the current match. For key "ab" in "abab", matches are found at 0
                // and 2.
                val keyCount = key.count().takeIf { it >= 1 } ?: 1
                do {
                    // nextIndex is exclusive, so the range startIndex until nextIndex covers
                    // exactly the key's characters.
                    val nextIndex = startIndex + key.length

                    // keys already used as a link target "](key)" are left as they are
                    val isNotUnfurl = startIndex > 1 && markdown[startIndex - 1] == '(' &&
                            markdown[startIndex - 2] == ']' && markdown.indexOf(')', startIndex = startIndex + key.length) > 0

                    if (!isNotUnfurl) {
                        ranges.add((startIndex until nextIndex) to aText)
                    }

                    if (startIndex >= markdown.length) break
                    // The loop ends when indexOf finds no further match and returns -1.
                    startIndex = markdown.indexOf(key, startIndex = startIndex + keyCount)
                } while (startIndex > 0)
            }

            // All collected ranges, from every unfurl, are applied in a single replaceRanges call;
            // with none, the original string is returned.
            return if (ranges.isNotEmpty()) markdown.replaceRanges(ranges) else markdown
        }
    }

    return listOf<MarkwonPlugin>(markdownPlugin, createHtmlPlugin(context))
}

/**
 * Creates Markwon's HtmlPlugin and adds McSimpleTagHandler to it. Both unfurl plugin lists and
 * other callers can share it.
 */
fun createHtmlPlugin(context: Context): HtmlPlugin {
    val htmlPlugin = HtmlPlugin.create()
    htmlPlugin.addHandler(McSimpleTagHandler(context))
    return htmlPlugin
}

/**
 * Builds a Markdown link to the deeplink for entityId under profileTag, with an optional icon tag
 * before the text. When strike is set, the whole link is wrapped in ~~.
 */
fun createEntityLink(entityId: String, profileTag: String, view1: String, strike: Boolean, iconResId: Int?): String {
    val deeplink = createDeeplink(profileTag, entityId)
    val link = if (iconResId != null) {
        "[${LocalIconMarkdown.iconTag(iconResId)} $view1]($deeplink)"
    } else {
        "[$view1]($deeplink)"
    }
    return if (strike) "~~$link~~" else link
}

/**
 * Wraps the string in the unfurl tag. For example, "Done".wrapInColorTag("ff00aa00") gives
 * <unfurldatetime color="ff00aa00">Done</unfurldatetime>. A null colour gives the same tag with no
 * attribute.
 */
fun String.wrapInColorTag(colorHex: String?): String {
    val tagName = unfurlTagName
    return if (colorHex != null) """<$tagName color="$colorHex">$this</$tagName>""" else "<$tagName>$this</$tagName>"
}
