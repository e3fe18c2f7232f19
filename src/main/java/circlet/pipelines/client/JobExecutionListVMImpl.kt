/*
 * Tracks the automation jobs for one commit of a project repository, along with the commit's DSL
 * evaluation status and a filtered list of refs. Each time project, repository, commit or
 * execution ids change, the init block stops the previous status work and looks for a .space.kts
 * file at that commit. If the file is found, it follows DSL evaluation updates through a durable
 * stream. Each evaluation state goes through updateEvaluationStatus. That method may open a job
 * stream that fills executionList and then patches it as execution events arrive, and it sets
 * evaluationStatus only after the first job list is out.
 */
package circlet.pipelines.client

import circlet.automation.CommitEvaluationStatus
import circlet.automation.JobExecutionListItem
import circlet.automation.JobExecutionListVM
import circlet.automation.JobStatus
import circlet.client.api.BranchInfo
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.automation.AutomationJob
import circlet.client.api.automation.AutomationJobExecution
import circlet.common.permissions.ViewAutomationExecution
import circlet.permissions.PermissionsVm
import circlet.pipelines.api.AbstractDslEvaluationDTO
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.impl.asDslEvaluationService
import circlet.pipelines.api.impl.asJobService
import circlet.client.api.findFile
import circlet.client.api.keyToIdentifier
import circlet.client.api.toIdentifier
import circlet.client.api.impl.toCodeViewService
import circlet.platform.client.durableFlux
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import circlet.projects.ProjectPermissionsVM
import circlet.projects.toPermissionsVM
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.coroutines.extra.Lifetimed
import runtime.defaultDispatcher
import runtime.reactive.derived
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.SequentialLifetimes
import runtime.reactive.property.map
import kotlinx.coroutines.channels.Channel

class JobExecutionListVMImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val permissions: PermissionsVm,
    val projectComplete: Property<PR_ProjectComplete>,
    val repository: Property<String>,
    val commit: Property<String>,
    val executionIds: Property<List<String>?>,
    val codeReviewNumber: Property<Int?>,
) : JobExecutionListVM, Lifetimed {
    /**
     * Null until the first status is set; NoDsl is written directly when no .space.kts is found,
     * every other value comes from updateEvaluationStatus.
     */
    override val evaluationStatus = mutableProperty<CommitEvaluationStatus?>(null)
    override val items: Property<List<JobExecutionListItem>?> get() = executionList
    /**
     * Null until a job stream publishes its initial list; replaced whole on each initial list and
     * rebuilt on each execution event.
     */
    val executionList = mutableProperty<List<JobExecutionListItem>?>(null)
    /**
     * Holds only entries whose head starts with refs/heads/ or refs/tags/; null until the first
     * fetch finishes.
     */
    val branches = mutableProperty<List<BranchInfo>?>(null)
    val projectPermissions: Property<ProjectPermissionsVM> = derived(false) {
        track(projectComplete).toPermissionsVM(permissions)
    }

    /**
     * Lifetime of the current status pipeline; it is terminated and swapped on every input change,
     * so streams for an old commit stop.
     */
    var evaluationLifetime: LifetimeSource = lifetime.makeAsyncNestedOrTerminated()
    /**
     * Each next() call ends the lifetime it handed out before, so only the latest job stream stays
     * open.
     */
    val sequentialLifetimes: SequentialLifetimes = SequentialLifetimes(lifetime)

    init {
        map(projectComplete, repository, commit, executionIds) { project, repo, commit, execs ->
            evaluationLifetime.terminate()
            val statusLifetime = this@map.lifetime.makeAsyncNestedOrTerminated()
            evaluationLifetime = statusLifetime
            // Without ViewAutomationExecution no status work starts and evaluationStatus keeps its
            // previous value, but refs are still fetched below.
            if (permissions.hasPermission(project, ViewAutomationExecution)) {
                launch(statusLifetime, defaultDispatcher()) {
                    val s = client.apiService.toCodeViewService()
                    val id = project.project.resolveOrThrow().key
                    val file = s.findFile(id, repo, commit, ".space.kts")

                    if (file == null) {
                        evaluationStatus.value = CommitEvaluationStatus.NoDsl
                    } else {
                        // The first lambda opens the evaluation stream and reports its initial
                        // state before returning the channel; the second lambda handles each later
                        // evaluation DTO.
                        durableFlux(
                            statusLifetime, client,
                            { lt: LifetimeSource ->
                                val channel = client.apiService.asDslEvaluationService().evaluateDsl(
                                    lt,
                                    project.project.resolveOrThrow().key,
                                    repo,
                                    file.commit
                                )

                                updateEvaluationStatus(channel.initial.toCommitEvaluationStatus(), project, repo, commit, execs)
                                channel.channel
                            }
                        ) { dto: AbstractDslEvaluationDTO ->
                            updateEvaluationStatus(dto.toCommitEvaluationStatus(), project, repo, commit, execs)
                            Unit
                        }
                    }
                }
            }
            // Runs whatever the permission check says, tied to this run's lifetime.
            launch(this@map.lifetime, defaultDispatcher()) {
                val s = client.apiService.toCodeViewService()
                val id = project.toIdentifier()
                val result = s.getFileInfo(id, repo, commit, null, 1024)
                // For example, refs/heads/main and refs/tags/v1 are kept, refs/pull/1 is dropped.
                branches.value = result.filter { it.head.startsWith("refs/heads/") || it.head.startsWith("refs/tags/") }
            }
        }
    }

    /**
     * With status Succeeded, or any non-null execs, it opens a job stream and suspends until the
     * initial list is published, then stores status; with status Failed and execs null it only
     * stores status and leaves executionList as it was.
     */
    private suspend fun updateEvaluationStatus(
        status: CommitEvaluationStatus?, project: PR_ProjectComplete,
        repo: String, commit: String, execs: List<String>?,
    ) {
        // Non-null execs start those executions even when evaluation has not succeeded.
        if (status is CommitEvaluationStatus.Succeeded || execs != null) {
            val proj = project.project.resolveOrThrow().key
            // Capacity 1 lets the stream lambda's trySend succeed before receive is waiting.
            val complete = Channel<Unit>(1)

            durableFlux(
                sequentialLifetimes.next(),
                client,
                { lt: LifetimeSource ->
                    val channel = if (execs == null) {
                        // Without execution ids, existing jobs for the commit are looked up
                        // instead of started.
                        client.apiService.asJobService().findJob(lt, proj.keyToIdentifier(), repo, commit)
                    } else {
                        client.apiService.asJobService().startJob(lt, proj.keyToIdentifier(), repo, commit, execs)
                    }

                    val el = executionList
                    el.value = channel.initial.map { dto ->
                        val job = AutomationJob(dto.job.id, dto.job.name, true)
                        val automationJobExecution = dto.execution?.let { execution ->
                            AutomationJobExecution(
                                execution.executionId,
                                execution.jobId,
                                execution.status
                            )
                        }
                        // actual is set true for every item built here, so this yields ACTUAL.
                        val jobStatus = if (job.actual) JobStatus.ACTUAL else JobStatus.MISSING
                        JobExecutionListItem(job.jobId, job.jobName, automationJobExecution, false, jobStatus)
                    }
                    // Releases the receive that holds back the status update.
                    complete.trySend(Unit)
                    channel.channel
                },
                { event: ExecutionStatusChangedEvent ->
                    val el = executionList
                    val prev = el.value
                    // Only the item whose jobId matches gets the event's execution: for jobs A and
                    // B and an event for B, A is kept and B's execution is replaced. A null list
                    // becomes empty.
                    el.value = prev?.map { job ->
                        if (job.jobId == event.execution.jobId) {
                            job.copy(
                                execution = AutomationJobExecution(
                                    event.execution.executionId,
                                    event.execution.jobId,
                                    event.execution.status
                                )
                            )
                        } else {
                            job
                        }
                    }.orEmpty()
                }
            )
            // wait until the initial job list has been published
            complete.receive()
        }
        // Written after the job list so the status is not shown before its jobs.
        evaluationStatus.value = status
    }
}
