/*
 * Builds live chat previews for automation job executions and automation jobs. Each builder
 * resolves the project, subscribes through durableInitializedFlux, and on every received item
 * rebuilds all of its styled text into a reactive property that an AndroidUiSource exposes to the
 * message adapter. The shared helpers getHeader, getExecutionStatus, getDurationText and
 * getBranchName produce the spans both builders use. A lifetime nested under the caller's lifetime
 * owns each subscription and is terminated if subscribing throws. A second nested lifetime, for
 * the resources-status subscription, is replaced on every update.
 */
package circlet.android.ui.chat.formatters.unfurls

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.AndroidUiSource
import circlet.android.ui.chat.messageRender.common.adapters.UnfurlInMessage
import circlet.android.ui.chat.utils.LinkSpan
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.ProjectLocation
import circlet.client.api.ProjectsLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.client.api.displayName
import circlet.client.api.impl.CodeViewService
import circlet.client.api.stripBranchPrefix
import circlet.client.api.toProjectIdentifier
import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.ResourcesStatus
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.impl.JobExecutionService
import circlet.pipelines.api.impl.ResourcesStatusService
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.nowMillis
import circlet.platform.client.FluxSourceItem
import circlet.platform.client.durableInitializedFlux
import circlet.platform.client.openFluxChannel
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.resolveOrNull
import circlet.platform.client.unwrapItem

import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.coroutines.extra.nested

import runtime.date.DateTimeMode
import runtime.date.DurationFormatters
import runtime.date.formatRelativeTime
import runtime.reactive.property
import runtime.routing.Location
import runtime.ui.shortRevision

/**
 * Returns at once with a property that starts at null and is filled only when the flux delivers an
 * item with a non-null execution. If the project reference cannot be resolved, this throws before
 * any subscription starts.
 */
fun getAutomationJobExecutionUnfurl(
    id: String,
    lt: Lifetime,
    context: Context,
    details: AutomationJobExecutionUnfurlDetails,
    userSession: UserSession,
    unfurl: Unfurl,
    navigation: Navigation
): UnfurlInMessage.AutomationJobExecution {
    // Nesting lets a failed subscription terminate only this unfurl's work; the caller's lt stays
    // as it is.
    val unfurlLifetime = lt.makeNestedOrTerminated()
    val stateProperty = property<AutomationJobExecutionDetails?>(null)
    // Holds the lifetime of the current resources-status subscription. Every update terminates it
    // and replaces it, so at most the latest one is meant to stay alive.
    var statusLifetime = unfurlLifetime.makeNestedOrTerminated()

    // resolveOrThrow lets a resolution failure propagate to the caller, so no unfurl object is
    // returned in that case.
    val project = details.projectRef.resolveOrThrow()
    val projectLocation = ProjectsLocation.getProjectLocation(
        Navigator.projects,
        project.key
    )

    // Declared as a function rather than a value so that each flux item builds a fresh header with
    // its own link spans.
    fun header(): SpannableString = getHeader(
        context.getString(R.string.automation_unfurl_job_execution_header),
        project,
        details.repoName,
        projectLocation,
        userSession,
        context,
        navigation
    )

    durableInitializedFlux(
        unfurlLifetime,
        userSession.workspace.client,
        { lt ->
            try {
                val jobExecutionService = JobExecutionService(userSession.workspace.client.apiService)
                jobExecutionService.subscribeExecutionDetails(lt, details.jobExecutionId)
            } catch (e: Throwable) {
                unfurlLifetime.terminate()
                throw e
            }
        },
        null
    ) {
        // Init carries the initial execution and Update carries message.execution. When either is
        // null, the handler returns early, so the property keeps its previous value, which is null
        // until the first real execution arrives.
        val dto = when (it) {
            is FluxSourceItem.Init -> it.initial
            is FluxSourceItem.Update -> it.message.execution
        } ?: return@durableInitializedFlux
        val header = header()

        // The result is the trigger label, the trigger-specific text, ", " and the absolute
        // trigger time, with only the time shown in the secondary colour.
        val time: CharSequence = run {
            val date = context.getString(R.string.automation_unfurl_job_execution_trigger)
            val text = when (val info = dto.triggerInfo) {
                is CodeReviewClosedTriggerDTO -> context.getString(R.string.automation_unfurl_trigger_cr_closed)
                is CodeReviewOpenedTriggerDTO -> context.getString(R.string.automation_unfurl_trigger_cr_opened)
                is GitBranchDeletedTriggerDTO -> context.getString(R.string.automation_unfurl_trigger_deleted_branches) + info.branches.first()
                is GitPushTriggerDTO -> context.getString(R.string.automation_unfurl_trigger_git_push)
                // These triggers carry no triggering member, so the text is the manual-trigger label.
                is ManualTriggerDTO -> triggerUserText(null, null, context, userSession)
                is SafeMergeTriggerDTO -> triggerUserText(null, null, context, userSession)
                is ScheduleTriggerDTO -> context.getString(R.string.automation_unfurl_trigger_schedule)
                // TriggerDTO is open to other kinds; one not listed here adds no trigger text.
                else -> ""
            }
            val relativeTime =
                formatRelativeTime(dto.triggeredTime, DateTimeMode.ABSOLUTE)
            val content = "$date$text, $relativeTime"
            SpannableString(content).apply {
                // The start index skips the label, the trigger text and the two characters of ",
                // ". For example, a 10-character label and 8-character text put the span start at
                // 20, the first character of the time.
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context,
                    R.color.circlet_text_secondary)), date.length + text.length + 2, length, 0)
            }
        }

        // One click action is shared by the job-name link and the details' click callback; both
        // open the unfurl's own link.
        val onClick = f@{ navigation.openUrl(unfurl.link) }

        // The previous status subscription is ended before a new one starts. Without this, every
        // update would leave another resources-status subscription running until the unfurl
        // lifetime ends.
        statusLifetime.terminate()
        statusLifetime = unfurlLifetime.makeNestedOrTerminated()
        val (status, icon, color) = getExecutionStatus(dto, userSession, statusLifetime, context)

        // Shows the job name and run number, for example "build #42", as one link over the whole
        // text.
        val name = SpannableString("${dto.jobName} #${dto.executionNumber}").apply {
            setSpan(LinkSpan(context) { onClick() }, 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val commit: CharSequence? = run {
            val codeViewService = CodeViewService(userSession.workspace.client.apiService)

            // Only the execution's commit is requested. The first result, or null when the list is
            // empty or null, decides whether a commit line is shown at all.
            val commits = codeViewService.getCommits(
                project.key,
                details.repoName, listOf(dto.commit)
            )
            val commit = commits?.firstOrNull()
            commit?.let {
                // Falls back to the author's email when the name is blank.
                val name = (it.author.name.takeIf { it.isNotBlank() } ?: it.author.email)
                // The link points at this commit's revision page in the repository and is made
                // absolute against the session's base URL.
                val href =
                    ProjectLocation.revisionLocation(
                        projectLocation,
                        details.repoName, dto.commit
                    )
                val link = Location.absoluteHref(href, userSession.endpoint.baseUrl)
                val formattedCommit = SpannableString(shortRevision(dto.commit)).apply {
                    setSpan(
                        LinkSpan(context) { navigation.openUrl(link) },
                        0, length, 0
                    )
                }
                val formattedTime =
                    SpannableString(formatRelativeTime(it.committerDate, DateTimeMode.ABSOLUTE)).apply {
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    context, R.color.circlet_text_secondary
                                )
                            ), 0, length, 0
                        )
                    }
                // Assembles "<short revision> <message> by <author>, <time>". Only the revision is
                // a link and only the time is greyed.
                SpannableStringBuilder().apply {
                    append(formattedCommit)
                    append(" ")
                    append(it.message)
                    append(" by ")
                    append(name)
                    append(", ")
                    append(formattedTime)
                }
            }
        }

        val branch: CharSequence = getBranchName(
            dto,
            projectLocation,
            details.repoName,
            userSession,
            context,
            navigation
        )

        val duration = getDurationText(dto)

        // Each update replaces the whole details object, so the UI always shows one consistent
        // snapshot built from the latest execution.
        stateProperty.value =
            AutomationJobExecutionDetails(
                header,
                name,
                time,
                status,
                duration,
                commit,
                branch,
                icon,
                color,
                { onClick() }
            )
    }
    // The unfurl is tied to the caller's lt. The inner subscriptions run on unfurlLifetime, which
    // is nested under it.
    return UnfurlInMessage.AutomationJobExecution(
        id,
        lt,
        AndroidUiSource<AutomationJobExecutionDetails>(stateProperty)
    )
}

/**
 * A non-null commit is used as a member id for a profile reference. The result is that member's
 * display name, or the manual label if the profile does not resolve. With no commit, a userName
 * gives the user label followed by the name, and no userName gives the manual label.
 */
private fun triggerUserText(commit: String?, userName: String?, context: Context, userSession: UserSession): String {
    if (commit != null) {
        val profile = Ref<TD_MemberProfile>(commit, PeopleArena.prefix, userSession.workspace.client.arenaManager).resolveOrNull()
        return profile?.displayName(null) ?: context.getString(R.string.automation_unfurl_trigger_manual)
    }
    return userName?.let {
        context.getString(R.string.automation_unfurl_trigger_user) + userName
    } ?: context.getString(R.string.automation_unfurl_trigger_manual)
}

/**
 * Follows the same flow as the execution unfurl, but subscribes through startJob with the job's
 * branch and filters. Unlike that builder, it keeps going when the execution is null and renders
 * the job as never run.
 */
fun getAutomationJobUnfurl(
    id: String,
    lt: Lifetime,
    context: Context,
    details: AutomationJobUnfurlDetails,
    userSession: UserSession,
    unfurlLink: String,
    navigation: Navigation
): UnfurlInMessage.AutomationJob {
    val unfurlLifetime = lt.makeNestedOrTerminated()
    val stateProperty = property<AutomationJobDetails?>(null)
    var statusLifetime = unfurlLifetime.makeNestedOrTerminated()

    val project = details.projectRef.resolveOrThrow()

    val projectLocation = ProjectsLocation.getProjectLocation(Navigator.projects, project.key)

    durableInitializedFlux(
        unfurlLifetime,
        userSession.workspace.client,
        { lt ->
            try {
                val srv =
                    JobExecutionService(userSession.workspace.client.apiService)
                srv.startJob(
                    lt,
                    project.toProjectIdentifier(),
                    details.jobId,
                    details.branch,
                    details.jobExecutionDisplayStatusFilter,
                    details.jobTriggerFilter
                )
            } catch (e: Throwable) {
                // As in the execution unfurl, the failure ends this unfurl's lifetime and its
                // nested status lifetime, and the error is still propagated.
                unfurlLifetime.terminate()
                throw e
            }
        }, null)
    {
        // A null initial execution is read as "never run": there is no execution link, the branch
        // shows as none and the status is shown as none.
        val dto = when (it) {
            is FluxSourceItem.Init -> it.initial
            is FluxSourceItem.Update -> it.message.execution
        }

        //name
        val text = SpannableString(details.jobName).apply {
            // The job name opens the unfurl's own link, the same target as the details' click
            // callback.
            setSpan(LinkSpan(context) { navigation.openUrl(unfurlLink) },
                0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }

        val onClick: () -> Unit = { navigation.openUrl(unfurlLink) }

        //header
        val headerText = context.getString(R.string.automation_unfurl_job_header)
        // The header is rebuilt on every item, so each state gets fresh link spans.
        val header = getHeader(headerText, project, details.repoName, projectLocation, userSession, context, navigation)

        //execution
        val execution: CharSequence = dto?.let {
            // Builds the execution page link by appending "automation/jobs/executions/" and the
            // execution id to the project location, with no query parameters. For example, id
            // "abc" gives a path ending in automation/jobs/executions/abc, which is then made
            // absolute against the base URL.
            val link = Location.absoluteHref(
                Location(projectLocation.appendPath("automation/jobs/executions/" + dto.executionId)).withParameters(emptyMap()),
                userSession.endpoint.baseUrl
            )

            SpannableString("#${dto.executionNumber}").apply {
                setSpan(
                    LinkSpan(context) { navigation.openUrl(link) },
                    0, length, 0
                )
            }
        } ?: context.getString(R.string.automation_unfurl_job_never_run)

        // With a null execution, this returns the greyed no-branch text instead of a link.
        val branch = getBranchName(dto, projectLocation, details.repoName, userSession, context, navigation)

        // The previous resources-status subscription is replaced here, just as in the execution
        // unfurl.
        statusLifetime.terminate()
        statusLifetime = unfurlLifetime.makeNestedOrTerminated()
        val (status, icon, color) = getExecutionStatus(dto, userSession, statusLifetime, context)

        val duration = getDurationText(dto)

        // Each item, including one with a null execution, replaces the whole state.
        stateProperty.value =
            AutomationJobDetails(
                header,
                text,
                branch,
                execution,
                status,
                duration,
                icon,
                color,
                { onClick() }
            )
    }
    return UnfurlInMessage.AutomationJob(
        id,
        lt,
        AndroidUiSource<AutomationJobDetails>(stateProperty)
    )
}

/**
 * Produces "<headerText> <project name> / <repo name>". The project name and the repository name
 * are separate links to their absolute pages, and headerText and the separator stay plain.
 */
fun getHeader(
    headerText: String,
    project: PR_Project,
    repoName: String,
    projectLocation: ProjectLocation,
    userSession: UserSession,
    context: Context,
    navigation: Navigation
): SpannableString = SpannableString("$headerText ${project.name} / $repoName").apply {
    val projectLink =
        Location.absoluteHref(projectLocation, userSession.endpoint.baseUrl)
    // The repository link is derived from the project location, so both links share the project's
    // path.
    val repoLink = Location.absoluteHref(
        projectLocation.repository(repoName),
        userSession.endpoint.baseUrl
    )
    // The project span starts after the space that follows headerText and ends at the end of the
    // name. Example: header "Job" and project "Web" give "Job Web / repo", so the span covers
    // indices 4..6, that is "Web".
    setSpan(LinkSpan(context) { navigation.openUrl(projectLink) },
        headerText.length + 1, headerText.length + 1 + project.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    // The repo span skips the space before the name and the " / " separator: it starts at
    // headerText (3) + space (1) + name (3) + 3 = 10, which is the first letter of the repo name.
    setSpan(LinkSpan(context) { navigation.openUrl(repoLink) },
        headerText.length + 1 + project.name.length + 3, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}

/**
 * Returns the status text, a drawable id and a colour id. A null dto gives the "none" text, the
 * running icon and the secondary colour. The triple is computed once, from whatever value statuses
 * holds when the status expression below runs; a later resources item updates the variable, but
 * nothing here recomputes the triple.
 */
fun getExecutionStatus(
    dto: JobExecutionDetailsDTO?,
    workspace: UserSession,
    lt: Lifetime,
    context: Context
): Triple<CharSequence, Int, Int> = dto?.let {
    // resources status of this execution, if it is already known
    var statuses: ResourcesStatus? = null

    // The subscription lives on lt, which callers pass as their status lifetime and terminate on
    // their next update.
    durableInitializedFlux(lt, workspace.workspace.client, { nested ->
        ResourcesStatusService(workspace.workspace.client.apiService)
            .jobExecutionsResourcesStatus(nested, listOf(dto.executionId))
    }, null) { item ->
        statuses = item.unwrapItem().associate {
            it.jobExecutionId to it.resourcesStatus
        }[dto.executionId]
    }

    // Non-empty failure conditions force Failed. Otherwise a known resources status takes priority
    // over the execution status.
    val status =
        (if (dto.failureConditions.isNullOrEmpty()) {
            // Comparing ordinals matches the same enum constants. A null statuses has a null
            // ordinal, matches no branch, and falls through to dto.status.
            when (statuses?.ordinal) {
                ResourcesStatus.NO_SUITABLE_WORKERS.ordinal -> JobExecutionDisplayStatus.NoSuitableWorkers
                ResourcesStatus.SUITABLE_WORKERS_BUSY.ordinal,
                ResourcesStatus.LIMITS_REACHED.ordinal -> JobExecutionDisplayStatus.WaitingForWorkers
                else -> {
                    // Every ExecutionStatus is listed, so this when is exhaustive and always
                    // yields a display status.
                    when (dto.status) {
                        ExecutionStatus.SCHEDULED,
                        ExecutionStatus.PENDING,
                        ExecutionStatus.READY_TO_START -> JobExecutionDisplayStatus.Awaiting
                        ExecutionStatus.RUNNING -> JobExecutionDisplayStatus.Running
                        ExecutionStatus.FINISHING,
                        ExecutionStatus.FAILING -> JobExecutionDisplayStatus.Finishing
                        ExecutionStatus.FINISHED -> JobExecutionDisplayStatus.Succeeded
                        ExecutionStatus.FAILED,
                        ExecutionStatus.FAILED_TO_START -> JobExecutionDisplayStatus.Failed
                        ExecutionStatus.RESTARTING -> JobExecutionDisplayStatus.Restarting
                    }
                }
            }
        } else {
            JobExecutionDisplayStatus.Failed
        })

    // Green means success, red covers failure and missing workers, and every other status uses the
    // secondary text colour.
    val color =
        when (status) {
            JobExecutionDisplayStatus.Succeeded -> R.color.circlet_green
            JobExecutionDisplayStatus.Failed,
            JobExecutionDisplayStatus.NoSuitableWorkers -> R.color.circlet_red
            else -> R.color.circlet_text_secondary
        }

    // The colour span covers the whole display text.
    val statusText = SpannableString(status.displayText).apply {
        setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    color
                )
            ), 0, length, 0
        )
    }

    // Several display statuses share an icon; for example Running, Restarting and Finishing all
    // use the running icon.
    val icon = when (status) {
        JobExecutionDisplayStatus.Awaiting,
        JobExecutionDisplayStatus.WaitingForWorkers -> R.drawable.platform_build_pending
        JobExecutionDisplayStatus.Stopped,
        JobExecutionDisplayStatus.Skipped -> R.drawable.platform_cancel
        JobExecutionDisplayStatus.Running,
        JobExecutionDisplayStatus.Restarting,
        JobExecutionDisplayStatus.Finishing -> R.drawable.pipeline_job_running
        JobExecutionDisplayStatus.Succeeded -> R.drawable.platform_success
        JobExecutionDisplayStatus.Failed -> R.drawable.platform_failure
        JobExecutionDisplayStatus.NoSuitableWorkers -> R.drawable.platform_failure_unknown
    }

    Triple(statusText, icon, color)
} ?: Triple(context.getString(R.string.automation_unfurl_status_none),
    R.drawable.pipeline_job_running,
    R.color.circlet_text_secondary)

/**
 * Returns an empty string for a null dto. Otherwise the text depends on the stage of the run.
 */
fun getDurationText(
    dto: JobExecutionDetailsDTO?
): String = dto?.let {
    // Compact mode is used for every relative time this function returns.
    val dateTimeMode: DateTimeMode = DateTimeMode.COMPACT

    val started = dto.startedTime
    val duration: String? = when (dto.status) {
        // not started yet
        ExecutionStatus.SCHEDULED,
        ExecutionStatus.PENDING,
        ExecutionStatus.READY_TO_START -> {
            // This return exits getDurationText itself, because let is inline, so the trailing
            // fallback below is skipped. Runs that have not started show the time since they were
            // triggered.
            return formatRelativeTime(dto.triggeredTime, mode = dateTimeMode)
        }
        // is running
        ExecutionStatus.RUNNING,
        ExecutionStatus.RESTARTING,
        ExecutionStatus.FINISHING,
        ExecutionStatus.FAILING -> {
            // Running runs show the time since they started, or an empty string if there is no
            // start time yet.
            if (started != null) {
                formatRelativeTime(started, mode = dateTimeMode)
            } else return ""
        }
        // finished
        ExecutionStatus.FINISHED,
        ExecutionStatus.FAILED,
        ExecutionStatus.FAILED_TO_START -> {
            // For finished runs, the elapsed time is finishedTime minus startedTime, with the
            // current time used when finishedTime is missing. For example, a start of 1000 and a
            // finish of 61000 format 60000 ms after "in ". Without a start time, the result is
            // null and becomes "".
            if (started != null) {
                "in " + DurationFormatters.formatDuration((dto.finishedTime ?: nowMillis()) - started)
            } else null
        }
    }

    duration ?: ""
} ?: ""

/**
 * For a real execution, the branch is shown without its prefix and linked to its page. The link
 * re-adds "refs/heads/" to the stripped name, so a name stripped to main is linked through
 * refs/heads/main.
 */
fun getBranchName(
    dto: JobExecutionDetailsDTO?,
    projectLocation: ProjectLocation,
    repoName: String,
    userSession: UserSession,
    context: Context,
    navigation: Navigation
): SpannableString {
    var style: CharacterStyle
    val branch: SpannableString
    if (dto != null) {
        val branchPath = stripBranchPrefix(dto.branch)
        val link =
            Location.absoluteHref(projectLocation.branchLocation(repoName, "refs/heads/" + branchPath), userSession.endpoint.baseUrl)
        branch = SpannableString(branchPath)
        style = LinkSpan(context) { navigation.openUrl(link) }
    } else {
        branch = SpannableString(context.getString(R.string.automation_unfurl_job_no_branch))
        style = ForegroundColorSpan(ContextCompat.getColor(context, R.color.circlet_text_disabled))
    }

    // A single span covers the whole text: a link for a real branch, or the disabled colour for
    // the placeholder.
    branch.setSpan(style, 0, branch.length, 0)

    return branch
}
