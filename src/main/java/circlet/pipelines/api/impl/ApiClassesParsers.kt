/*
 * Reads pipelines API objects from JSON trees and writes some of them back, with each reader using
 * the same field names as its writer. Private JsonElement extensions fetch a key, convert it and
 * return null when it is absent. Readers add !! to required fields, so a missing one throws
 * NullPointerException, and enum fields go through valueOf, which throws IllegalArgumentException
 * on an unknown name. Nested records, references and polymorphic values are handed to the call
 * context's registry, which is why those readers are suspend functions. The writers skip optional
 * fields that are null, so the matching reads see absent keys.
 */
package circlet.pipelines.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.TD_MemberProfile
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.client.api.impl.parseBatch
import circlet.client.api.impl.parseProjectIdentifier
import circlet.client.api.impl.serializePolymorphic
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.pipelines.api.Artifact
import circlet.pipelines.api.ArtifactUsageType
import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.EstimationDTO
import circlet.pipelines.api.FailureConditionDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.GoToEverythingJobDetails
import circlet.pipelines.api.JobExecRightDTO
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.JobExecutionStepStatusDTO
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.pipelines.api.JobSubscriptionEventType
import circlet.pipelines.api.JobSubscriptionState
import circlet.pipelines.api.JobSubscriptionType
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.NonZeroExitCodeDTO
import circlet.pipelines.api.OutOfMemoryDTO
import circlet.pipelines.api.RemainTimeDTO
import circlet.pipelines.api.RepositoryDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.TestFailedDTO
import circlet.pipelines.api.TimeOutDTO
import circlet.pipelines.api.TriggerCommitDetailsDTO
import circlet.pipelines.api.TriggerDTO
import circlet.pipelines.api.UpdateErrorDTO
import circlet.pipelines.api.WorkerCapability
import circlet.pipelines.api.WorkerComputePoolDTO
import circlet.pipelines.api.WorkerDTO
import circlet.pipelines.api.WorkerError
import circlet.pipelines.api.WorkerInfoDTO
import circlet.pipelines.api.WorkerPermanentTokenInfoDTO
import circlet.pipelines.api.WorkerStatsDTO
import circlet.pipelines.api.WorkerStatus
import circlet.pipelines.api.WorkerStepsStatsDTO
import circlet.pipelines.api.WorkerTagDTO
import circlet.pipelines.api.WorkerVersionDTO
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.common.api.WorkerScope
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import circlet.pipelines.api.subscriptions.AutomationJobEvent
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilter
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilterIn
import circlet.pipelines.api.subscriptions.DeleteAutomationLegacyChannelAction
import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.pipelines.api.subscriptions.JobExecutionStatus
import circlet.pipelines.api.subscriptions.JobExecutionTrigger
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.common.api.FailureConditionType
import circlet.pipelines.types.Branch
import circlet.pipelines.types.RepositoryInProject
import circlet.client.api.ChannelSpecificDefaults
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseKDateTime
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asBoolean
import runtime.json.asDateValue
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.elements
import runtime.json.getElement

// The readers and writers that ApiClassesDeserializer registers for the pipelines API classes. Each
// reader takes the keys that the matching writer puts.

private fun JsonElement.text(key: String): String? = getElement(key, this)?.asText()

/**
 * Null when the key is absent, otherwise the element read as a Long.
 */
private fun JsonElement.long(key: String): Long? = getElement(key, this)?.asLong()

/**
 * Null when the key is absent, otherwise the element read as a Boolean.
 */
private fun JsonElement.bool(key: String): Boolean? = getElement(key, this)?.asBoolean()

/**
 * Null when the key is absent. A present non-array value fails the JsonArray cast with
 * ClassCastException.
 */
private fun JsonElement.strings(key: String): List<String>? =
    getElement(key, this)?.let { (it as JsonArray).elements().map { item -> item.asText() } }

/**
 * Passes a present element to the registry's deserializeRef together with a lambda that
 * deserializes it as an object of the named class. The !! in that lambda throws if the registry
 * returns null for it. An absent key gives null without touching the registry.
 */
private suspend fun <T : ARecord> JsonElement.ref(key: String, context: CallContext, className: String): Ref<T>? =
    getElement(key, this)?.let { context.registry.deserializeRef<T>(it, context) { el, c -> c.registry.deserialize<T>(el.asObject(), c, className)!! } }

/**
 * Deserializes a nested object through the registry. The class name is optional and is passed on
 * as given, so callers that omit it leave the choice of class to the registry.
 */
private suspend fun <T> JsonElement.polymorphic(key: String, context: CallContext, className: String? = null): T? =
    getElement(key, this)?.let { context.registry.deserialize<T>(it.asObject(), context, className) }

/**
 * Always asks the registry for the CPrincipal class.
 */
private suspend fun JsonElement.principal(key: String, context: CallContext): CPrincipal? = polymorphic(key, context, "CPrincipal")

/**
 * The value is read as epoch milliseconds and converted with toKotlinXDateTime. The context
 * parameter is not used.
 */
private suspend fun JsonElement.dateTime(key: String, context: CallContext): KotlinXDateTime? = getElement(key, this)?.asLong()?.toKotlinXDateTime()

// Readers

internal fun parseEstimationDTO(json: JsonElement): EstimationDTO =
    EstimationDTO(parseKDateTime(getElement("start", json)!!), json.long("predictedDuration")!!)

/**
 * Both keys are required. The context parameter is not used, so callers may pass any context.
 */
internal fun parseRepositoryInProject(json: JsonElement, context: CallContext): RepositoryInProject =
    RepositoryInProject(json.text("name")!!, json.bool("isDeleted")!!)

/**
 * Reads the object that serializeTriggerCommitDetailsDTO writes. The nested repository is required
 * and is read by parseRepositoryInProject.
 */
internal fun parseTriggerCommitDetailsDTO(json: JsonElement, context: CallContext): TriggerCommitDetailsDTO = TriggerCommitDetailsDTO(
    repoName = json.text("repoName")!!,
    repository = parseRepositoryInProject(getElement("repository", json)!!, context),
    branchName = json.text("branchName")!!,
    revision = json.text("revision")!!
)

/**
 * Every trigger reader below requires this key, which serializeTriggerFields writes.
 */
private fun JsonElement.timestampMs(): Long = long("timestampMs")!!

/**
 * The nested commitDetails object is required. A missing one throws before
 * parseTriggerCommitDetailsDTO runs.
 */
private fun JsonElement.commitDetails(context: CallContext): TriggerCommitDetailsDTO =
    parseTriggerCommitDetailsDTO(getElement("commitDetails", this)!!, context)

/**
 * Here reviewId is read as a number. The CodeReviewClosed branch of parseJobExecutionTrigger reads
 * a key of the same name as text.
 */
internal fun parseCodeReviewClosedTriggerDTO(json: JsonElement, context: CallContext) =
    CodeReviewClosedTriggerDTO(json.timestampMs(), json.commitDetails(context), json.long("reviewId")!!)

/**
 * Same layout as the closed-review trigger: the common fields plus a required numeric reviewId.
 */
internal fun parseCodeReviewOpenedTriggerDTO(json: JsonElement, context: CallContext) =
    CodeReviewOpenedTriggerDTO(json.timestampMs(), json.commitDetails(context), json.long("reviewId")!!)

/**
 * The list of deleted branches is required. An empty JSON array gives an empty list.
 */
internal fun parseGitBranchDeletedTriggerDTO(json: JsonElement, context: CallContext) =
    GitBranchDeletedTriggerDTO(json.timestampMs(), json.commitDetails(context), json.strings("branches")!!)

/**
 * Besides the common fields, a push trigger carries its own top-level repoName, repository,
 * branchName and commitId, all required. They are read separately from the copies inside
 * commitDetails.
 */
internal fun parseGitPushTriggerDTO(json: JsonElement, context: CallContext) = GitPushTriggerDTO(
    json.timestampMs(), json.commitDetails(context), json.text("repoName")!!,
    parseRepositoryInProject(getElement("repository", json)!!, context), json.text("branchName")!!, json.text("commitId")!!
)

/**
 * ref and note are optional, which matches serializeManualTriggerDTO writing them only when they
 * are non-null.
 */
internal fun parseManualTriggerDTO(json: JsonElement, context: CallContext) =
    ManualTriggerDTO(json.timestampMs(), json.commitDetails(context), json.text("ref"), json.text("note"))

/**
 * Both branch names are optional and stay null when their keys are absent.
 */
internal fun parseSafeMergeTriggerDTO(json: JsonElement, context: CallContext) =
    SafeMergeTriggerDTO(json.timestampMs(), json.commitDetails(context), json.text("sourceBranch"), json.text("targetBranch"))

/**
 * A schedule trigger has only the common timestamp and commit details.
 */
internal fun parseScheduleTriggerDTO(json: JsonElement, context: CallContext) =
    ScheduleTriggerDTO(json.timestampMs(), json.commitDetails(context))

/**
 * The className key picks one of four singleton objects. The names match what
 * serializeFailureConditionDTO writes from the simple class name. An unknown name, or a missing
 * key, throws IllegalArgumentException, with "null" in the message in the second case.
 */
internal fun parseFailureConditionDTO(json: JsonElement): FailureConditionDTO = when (val className = json.text("className")) {
    "OutOfMemoryDTO" -> OutOfMemoryDTO
    "NonZeroExitCodeDTO" -> NonZeroExitCodeDTO
    "TimeOutDTO" -> TimeOutDTO
    "TestFailedDTO" -> TestFailedDTO
    else -> throw IllegalArgumentException("unknown failure condition $className")
}

/**
 * The array is required. Each element goes through parseFailureConditionDTO, so an unknown class
 * name fails the whole list.
 */
private fun JsonElement.failureConditions(): List<FailureConditionDTO> =
    (getElement("failureConditions", this) as JsonArray).elements().map { parseFailureConditionDTO(it) }

/**
 * startedTime, finishedTime and predictedEndTime may be absent and become null. A status name that
 * is not an ExecutionStatus constant throws from valueOf.
 */
internal suspend fun parseJobExecutionDTO(json: JsonElement, context: CallContext) = JobExecutionDTO(
    executionId = json.text("executionId")!!,
    executionNumber = json.long("executionNumber")!!,
    jobId = json.text("jobId")!!,
    jobName = json.text("jobName")!!,
    projectId = json.text("projectId")!!,
    branch = json.text("branch")!!,
    status = ExecutionStatus.valueOf(json.text("status")!!),
    triggeredTime = json.long("triggeredTime")!!,
    startedTime = json.long("startedTime"),
    finishedTime = json.long("finishedTime"),
    changesCount = getElement("changesCount", json)!!.asInt(),
    predictedEndTime = getElement("predictedEndTime", json)?.let { parseEstimationDTO(it) },
    failureConditions = json.failureConditions()
)

// The executions queued ahead of one execution: their total count, the page that is shown and the
// workers that could take them.
internal suspend fun parseScheduledAheadJobExecutionDTO(json: JsonElement, context: CallContext) = ScheduledAheadJobExecutionDTO(
    totalAheadJobExecutionCount = getElement("totalAheadJobExecutionCount", json)!!.asInt(),
    visibleAheadJobExecutions = parseBatch(getElement("visibleAheadJobExecutions", json)!!, context) { item, c -> parseJobExecutionDTO(item, c) },
    suitableWorkers = parseBatch(getElement("suitableWorkers", json)!!, context) { item, c -> parseWorkerDTO(item, c) }
)

/**
 * Holds the same fields as parseJobExecutionDTO plus a required repository name and triggerInfo.
 * triggerInfo is deserialized by the registry without an explicit class name.
 */
internal suspend fun parseJobExecutionDetailedListItemDTO(json: JsonElement, context: CallContext) = JobExecutionDetailedListItemDTO(
    executionId = json.text("executionId")!!,
    executionNumber = json.long("executionNumber")!!,
    jobId = json.text("jobId")!!,
    jobName = json.text("jobName")!!,
    projectId = json.text("projectId")!!,
    branch = json.text("branch")!!,
    status = ExecutionStatus.valueOf(json.text("status")!!),
    triggeredTime = json.long("triggeredTime")!!,
    startedTime = json.long("startedTime"),
    finishedTime = json.long("finishedTime"),
    changesCount = getElement("changesCount", json)!!.asInt(),
    predictedEndTime = getElement("predictedEndTime", json)?.let { parseEstimationDTO(it) },
    failureConditions = json.failureConditions(),
    repository = json.text("repository")!!,
    triggerInfo = json.polymorphic<TriggerDTO>("triggerInfo", context)!!
)

/**
 * cloneDir is the only optional field, matching serializeRepositoryDTO, which writes it only when
 * it is non-null.
 */
internal suspend fun parseRepositoryDTO(json: JsonElement, context: CallContext) = RepositoryDTO(
    isDefaultRepository = json.bool("isDefaultRepository")!!,
    name = json.text("name")!!,
    repository = parseRepositoryInProject(getElement("repository", json)!!, context),
    cloneDir = json.text("cloneDir"),
    branch = json.text("branch")!!,
    commit = json.text("commit")!!,
    changesFromExclude = json.text("changesFromExclude")!!,
    changesCount = getElement("changesCount", json)!!.asInt()
)

/**
 * Reads the object that serializeJobExecutionDetailsDTO writes. repositories, usedWorkers and
 * permissionsGranted are cast straight to JsonArray, so each key is required. Each used worker is
 * deserialized by the registry as "WorkerDTO", and a null result throws. stoppedBy is the only
 * optional nested object.
 */
internal suspend fun parseJobExecutionDetailsDTO(json: JsonElement, context: CallContext) = JobExecutionDetailsDTO(
    executionId = json.text("executionId")!!,
    executionNumber = json.long("executionNumber")!!,
    jobId = json.text("jobId")!!,
    jobName = json.text("jobName")!!,
    projectId = json.text("projectId")!!,
    status = ExecutionStatus.valueOf(json.text("status")!!),
    triggeredTime = json.long("triggeredTime")!!,
    startedTime = json.long("startedTime"),
    finishedTime = json.long("finishedTime"),
    repositories = (getElement("repositories", json) as JsonArray).elements().map { parseRepositoryDTO(it, context) },
    usedWorkers = (getElement("usedWorkers", json) as JsonArray).elements().map { context.registry.deserialize<WorkerDTO>(it.asObject(), context, "WorkerDTO")!! },
    repository = json.text("repository")!!,
    isRepositoryDeleted = json.bool("isRepositoryDeleted")!!,
    branch = json.text("branch")!!,
    commit = json.text("commit")!!,
    changesFromExclude = json.text("changesFromExclude")!!,
    changesCount = getElement("changesCount", json)!!.asInt(),
    triggerInfo = json.polymorphic<TriggerDTO>("triggerInfo", context)!!,
    failureConditions = json.failureConditions(),
    permissionsGranted = (getElement("permissionsGranted", json) as JsonArray).elements().map {
        // The four strings of a granted right are required and are passed in the order rightCode,
        // name, group, description.
        JobExecRightDTO(it.text("rightCode")!!, it.text("name")!!, it.text("group")!!, it.text("description")!!)
    },
    stoppedBy = json.principal("stoppedBy", context)
)

// The worker of a job execution, with its pool, version, tags and activity; the reader the registry
// uses for "WorkerDTO" (JobExecutionDetailsDTO.usedWorkers).
internal suspend fun parseWorkerDTO(json: JsonElement, context: CallContext) = WorkerDTO(
    id = json.text("id")!!,
    name = json.text("name")!!,
    owner = json.ref<TD_MemberProfile>("owner", context, "TD_MemberProfile"),
    ownerPrincipal = json.principal("ownerPrincipal", context),
    info = getElement("info", json)!!.let {
        // osType is optional but, when present, must name a WorkerOSType constant. The other four
        // OS fields are plain optional text.
        WorkerInfoDTO(it.text("osType")?.let { type -> WorkerOSType.valueOf(type) }, it.text("osName"), it.text("osArch"), it.text("osVersion"), it.text("hostname"))
    },
    computePool = getElement("computePool", json)!!.let {
        // The key is nested twice, so {"key": {"key": "pool-a"}, "name": "Pool"} gives
        // ComputePoolKey("pool-a") and the name "Pool".
        WorkerComputePoolDTO(ComputePoolKey(getElement("key", it)!!.text("key")!!), it.text("name")!!)
    },
    version = getElement("version", json)!!.let {
        // workerVersion and the error message are optional. A present updateError object must have
        // an errorType that names a WorkerError constant.
        WorkerVersionDTO(it.text("workerVersion"), getElement("updateError", it)?.let { error ->
            UpdateErrorDTO(error.text("message"), WorkerError.valueOf(error.text("errorType")!!))
        })
    },
    lastAccessTime = json.dateTime("lastAccessTime", context),
    status = WorkerStatus.valueOf(json.text("status")!!),
    scope = WorkerScope.valueOf(json.text("scope")!!),
    suspended = json.bool("suspended")!!,
    projects = getElement("projects", json)?.let { projects ->
        (projects as JsonArray).elements().map {
            // A missing projects key gives a null list. In a present list, each element must
            // resolve through deserializeRef, and the trailing !! throws on a null reference.
            context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!!
        }
    },
    tags = (getElement("tags", json) as JsonArray).elements().map { WorkerTagDTO(it.text("name")!!) },
    stepsStats = WorkerStepsStatsDTO((getElement("activity", getElement("stepsStats", json)!!) as JsonArray).elements().map {
        // Each activity entry is an object with a date under "first" and an integer count under
        // "second". The entries are read into Pair values in array order.
        Pair(getElement("first", it)!!.asDateValue().toKotlinXDate(), getElement("second", it)!!.asInt())
    }),
    workerStats = getElement("workerStats", json)!!.let {
        // The three limits are optional text, while diskPressure is required.
        WorkerStatsDTO(it.text("volumeFreeSpace"), it.text("cpuLimit"), it.text("memoryLimit"), it.bool("diskPressure")!!)
    },
    workerCapabilities = (getElement("workerCapabilities", json) as JsonArray).elements().map { WorkerCapability.valueOf(it.asText()) },
    permanentTokenInfo = getElement("permanentTokenInfo", json)?.let { WorkerPermanentTokenInfoDTO(it.dateTime("created", context)!!) }
)

/**
 * All four fields are required. referencedRepositories must be a JSON array of strings.
 */
internal fun parseJobExecutionRevisionDTO(json: JsonElement) = JobExecutionRevisionDTO(
    json.text("executionId")!!, json.text("scriptHash")!!, json.text("scriptCommit")!!, json.strings("referencedRepositories")!!
)

/**
 * The status is a JobExecutionDisplayStatus name, the same one serializeJobExecutionStepStatusDTO
 * writes. The context is not used.
 */
internal fun parseJobExecutionStepStatusDTO(json: JsonElement, context: CallContext) =
    JobExecutionStepStatusDTO(json.text("stepId")!!, JobExecutionDisplayStatus.valueOf(json.text("status")!!))

/**
 * The steps array is required. Each entry is read by parseJobExecutionStepStatusDTO.
 */
internal fun parseJobExecutionStepStatusesDTO(json: JsonElement, context: CallContext) =
    JobExecutionStepStatusesDTO((getElement("steps", json) as JsonArray).elements().map { parseJobExecutionStepStatusDTO(it, context) })

/**
 * Each of the three keys holds a JobSubscriptionEventType name, the same one
 * serializeJobSubscriptionConfiguration writes, and each is required.
 */
internal fun parseJobSubscriptionConfiguration(json: JsonElement) = JobSubscriptionConfiguration(
    JobSubscriptionEventType.valueOf(json.text("allRuns")!!),
    JobSubscriptionEventType.valueOf(json.text("containsMyCommit")!!),
    JobSubscriptionEventType.valueOf(json.text("runByMe")!!)
)

/**
 * The project reference and the config object are required. temporaryId is optional.
 */
internal suspend fun parseJobPersonalSubscription(json: JsonElement, context: CallContext) = JobPersonalSubscription(
    id = json.text("id")!!,
    jobId = json.text("jobId")!!,
    project = json.ref<PR_Project>("project", context, "PR_Project")!!,
    config = parseJobSubscriptionConfiguration(getElement("config", json)!!),
    enabled = json.bool("enabled")!!,
    temporaryId = json.text("temporaryId")
)

/**
 * The nested state object is required and holds the subscription type plus two flags.
 */
internal suspend fun parseJobSubscription(json: JsonElement, context: CallContext) = JobSubscription(
    id = json.text("id")!!,
    jobId = json.text("jobId")!!,
    project = json.ref<PR_Project>("project", context, "PR_Project")!!,
    state = getElement("state", json)!!.let {
        // type must name a JobSubscriptionType constant. Both flags are required booleans.
        JobSubscriptionState(JobSubscriptionType.valueOf(it.text("type")!!), it.bool("containsMyCommit")!!, it.bool("runByMe")!!)
    },
    archived = json.bool("archived")!!,
    temporaryId = json.text("temporaryId")
)

/**
 * executionId is read as a number. The nested newTime object is required and is read by
 * parseEstimationDTO.
 */
internal fun parseRemainTimeDTO(json: JsonElement) = RemainTimeDTO(json.long("executionId")!!, parseEstimationDTO(getElement("newTime", json)!!))

/**
 * The two repository references are optional. Their record types come from the Artifact
 * parameters, and the registry class names are given explicitly. path and size may be absent.
 */
internal suspend fun parseArtifact(json: JsonElement, context: CallContext) = Artifact(
    id = json.text("id")!!,
    globalRepository = json.ref("globalRepository", context, "GlobalPackageRepository"),
    projectRepository = json.ref("projectRepository", context, "ProjectPackageRepository"),
    name = json.text("name")!!,
    version = json.text("version")!!,
    usageType = ArtifactUsageType.valueOf(json.text("usageType")!!),
    path = json.text("path"),
    size = json.long("size")
)

/**
 * projectKey is a nested object whose "key" holds the key text, for example {"projectKey": {"key":
 * "ABC"}}.
 */
internal fun parseGoToEverythingJobDetails(json: JsonElement) = GoToEverythingJobDetails(
    projectKey = ProjectKey(getElement("projectKey", json)!!.text("key")!!),
    repoName = json.text("repoName")!!,
    jobName = json.text("jobName")!!,
    jobId = json.text("jobId")!!,
    archived = json.bool("archived")!!,
    starred = json.bool("starred")!!
)

/**
 * The arguments are positional: isDefault, name, optional cloneDir, ref, commit. These are the
 * keys serializeGitCheckout writes, with cloneDir left out when it is null.
 */
internal fun parseGitCheckout(json: JsonElement) = GitCheckout(
    json.bool("isDefault")!!, json.text("name")!!, json.text("cloneDir"), json.text("ref")!!, json.text("commit")!!
)

/**
 * The projects array is required and each entry must resolve to a non-null reference. branches and
 * tags may be absent.
 */
internal suspend fun parseAutomationJobSubscriptionFilter(json: JsonElement, context: CallContext) = AutomationJobSubscriptionFilter(
    searchQuery = json.text("searchQuery"),
    projects = (getElement("projects", json) as JsonArray).elements().map {
        context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!!
    },
    branches = json.strings("branches"),
    tags = json.strings("tags")
)

/**
 * Every field is optional, and the context is not used.
 */
internal fun parseAutomationJobSubscriptionFilterIn(json: JsonElement, context: CallContext) = AutomationJobSubscriptionFilterIn(
    json.text("searchQuery"), json.strings("projectKeys"), json.strings("branches"), json.strings("tags")
)

/**
 * projectId is required and is decoded by the shared parseProjectIdentifier.
 */
internal fun parseDeleteAutomationLegacyChannelAction(json: JsonElement) =
    DeleteAutomationLegacyChannelAction(json.text("jobId")!!, parseProjectIdentifier(getElement("projectId", json)!!))

/**
 * The two filters are optional enum names. The branch is a nested object whose name becomes a
 * Branch, and an absent object gives null.
 */
internal suspend fun parseAutomationJobUnfurlDetails(json: JsonElement, context: CallContext) = AutomationJobUnfurlDetails(
    jobId = json.text("jobId")!!,
    jobName = json.text("jobName")!!,
    projectRef = json.ref<PR_Project>("projectRef", context, "PR_Project")!!,
    repoName = json.text("repoName")!!,
    jobExecutionDisplayStatusFilter = json.text("jobExecutionDisplayStatusFilter")?.let { JobExecutionDisplayStatus.valueOf(it) },
    jobTriggerFilter = json.text("jobTriggerFilter")?.let { JobTriggerType.valueOf(it) },
    branch = getElement("branch", json)?.text("name")?.let { Branch(it) }
)

/**
 * The arguments are positional: project reference, execution id, repository name. All are
 * required.
 */
internal suspend fun parseAutomationJobExecutionUnfurlDetails(json: JsonElement, context: CallContext) = AutomationJobExecutionUnfurlDetails(
    json.ref<PR_Project>("projectRef", context, "PR_Project")!!, json.text("jobExecutionId")!!, json.text("repoName")!!
)

/**
 * The subscription reference and the notification defaults are required. repoName is optional,
 * matching serializeM2ChannelAutomationJobFeedInfo, which writes it only when it is non-null.
 */
internal suspend fun parseM2ChannelAutomationJobFeedInfo(json: JsonElement, context: CallContext) = M2ChannelAutomationJobFeedInfo(
    jobSubscription = json.ref<JobSubscription>("jobSubscription", context, "JobSubscription")!!,
    jobName = json.text("jobName")!!,
    repoName = json.text("repoName"),
    notificationDefaults = json.polymorphic<ChannelSpecificDefaults>("notificationDefaults", context, "ChannelSpecificDefaults")!!
)

/**
 * Reads a change as an object with optional "old" and "new" entries, each converted by read. An
 * absent key gives a null KMod, and {"old": x} gives KMod(read(x), null).
 */
private fun <T> JsonElement.mod(key: String, read: (JsonElement) -> T): KMod<T>? =
    getElement(key, this)?.let { m -> KMod(getElement("old", m)?.let(read), getElement("new", m)?.let(read)) }

/**
 * Same as mod, but takes a suspend reader so that registry deserialization can run inside it.
 */
private suspend fun <T> JsonElement.modSuspend(key: String, read: suspend (JsonElement) -> T): KMod<T>? =
    getElement(key, this)?.let { m -> KMod(getElement("old", m)?.let { read(it) }, getElement("new", m)?.let { read(it) }) }

/**
 * className picks the trigger variant. Manual and SafeMerge need a principal, and Schedule is a
 * singleton carrying no data. An unknown or missing className throws IllegalArgumentException.
 */
internal suspend fun parseJobExecutionTrigger(json: JsonElement, context: CallContext): JobExecutionTrigger = when (val className = json.text("className")) {
    "Manual" -> JobExecutionTrigger.Manual(json.principal("principal", context)!!)
    "GitBranchDeleted" -> JobExecutionTrigger.GitBranchDeleted(json.strings("branches")!!)
    "CodeReviewOpened" -> JobExecutionTrigger.CodeReviewOpened(json.text("reviewId")!!)
    "CodeReviewClosed" -> JobExecutionTrigger.CodeReviewClosed(json.text("reviewId")!!)
    "SafeMerge" -> JobExecutionTrigger.SafeMerge(json.principal("principal", context)!!)
    "GitPush" -> JobExecutionTrigger.GitPush(json.text("commit")!!)
    "Schedule" -> JobExecutionTrigger.Schedule
    else -> throw IllegalArgumentException("unknown job trigger $className")
}

/**
 * meta, project, trigger and triggerTime are required. Each change field is a KMod that may be
 * absent or may carry only one side. status and failure condition names go through valueOf, so an
 * unknown name throws.
 */
internal suspend fun parseAutomationJobEvent(json: JsonElement, context: CallContext) = AutomationJobEvent(
    meta = json.polymorphic<KMetaMod>("meta", context, "KMetaMod")!!,
    executionId = json.text("executionId")!!,
    project = json.ref<PR_Project>("project", context, "PR_Project")!!,
    repositoryName = json.text("repositoryName")!!,
    jobName = json.text("jobName")!!,
    number = json.long("number")!!,
    trigger = parseJobExecutionTrigger(getElement("trigger", json)!!, context),
    triggerTime = json.dateTime("triggerTime", context)!!,
    status = json.mod("status") { JobExecutionStatus.valueOf(it.asText()) },
    failureConditions = json.mod("failureConditions") { l -> (l as JsonArray).elements().map { FailureConditionType.valueOf(it.asText()) } },
    principal = json.modSuspend("principal") { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
    startedAt = json.modSuspend<KotlinXDateTime>("startedAt") { it.asLong().toKotlinXDateTime() },
    finishedAt = json.modSuspend<KotlinXDateTime>("finishedAt") { it.asLong().toKotlinXDateTime() },
    checkouts = getElement("checkouts", json)?.let { (it as JsonArray).elements().map { c -> parseGitCheckout(c) } }
)

// Writers

internal fun EstimationDTO.serializeEstimationDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The start is written as an object with its value under "value".
    context.putObject("start") { putString("value", start.value) }
    // Written as a number, which parseEstimationDTO reads back with long("predictedDuration").
    context.putLong("predictedDuration", predictedDuration)
}

internal fun RepositoryInProject.serializeRepositoryInProject(context: JsonBuilderContext) {
    // Writes the two keys that parseRepositoryInProject requires.
    context.putString("name", name)
    // Always written, because the reader asserts isDeleted with !!.
    context.putBoolean("isDeleted", isDeleted)
}

internal fun TriggerCommitDetailsDTO.serializeTriggerCommitDetailsDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Writes the four keys parseTriggerCommitDetailsDTO requires, with the repository as a nested
    // object.
    context.putString("repoName", repoName)
    context.putObject("repository") { repository.serializeRepositoryInProject(this) }
    context.putString("branchName", branchName)
    context.putString("revision", revision)
}

internal fun FailureConditionDTO.serializeFailureConditionDTO(context: JsonBuilderContext) {
    // Only the simple class name is written, for example "TimeOutDTO", because each failure
    // condition is a singleton that parseFailureConditionDTO rebuilds from that name.
    context.putString("className", this::class.simpleName!!)
}

internal fun TriggerDTO.serializeTriggerDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Delegates to the shared polymorphic writer.
    serializePolymorphic(this, context, registry)
}

internal fun GitCheckout.serializeGitCheckout(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putBoolean("isDefault", isDefault)
    context.putString("name", name)
    // cloneDir is written only when it is non-null, and parseGitCheckout reads its absence as
    // null.
    cloneDir?.let { context.putString("cloneDir", it) }
    context.putString("ref", ref)
    context.putString("commit", commit)
}

internal fun JobSubscriptionConfiguration.serializeJobSubscriptionConfiguration(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each configuration value is written by its enum name, which
    // parseJobSubscriptionConfiguration turns back with valueOf.
    context.putString("allRuns", allRuns.name)
    context.putString("containsMyCommit", containsMyCommit.name)
    context.putString("runByMe", runByMe.name)
}

internal fun Branch.serializeBranch(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Writes the single key that parseAutomationJobUnfurlDetails reads from its branch object.
    context.putString("name", name)
}

internal fun JobExecutionDisplayStatus.serializeJobExecutionDisplayStatus(context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    // Writes a bare string value instead of an object, because the context is a value builder.
    context.addString(name)
}

internal fun JobTriggerType.serializeJobTriggerType(context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    // Like the display-status writer, this writes the enum name as a bare string.
    context.addString(name)
}

internal fun serializeExecutionStatus(value: ExecutionStatus, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    // Takes the status as a parameter instead of a receiver, and writes its name as a bare string.
    context.addString(value.name)
}

internal fun JobExecutionStepStatusDTO.serializeJobExecutionStepStatusDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Writes the step id and the status enum name that parseJobExecutionStepStatusDTO requires.
    context.putString("stepId", stepId)
    context.putString("status", status.name)
}

internal fun JobExecutionStepStatusesDTO.serializeJobExecutionStepStatusesDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each step becomes one object in the "steps" array, in list order.
    context.putArray("steps") { steps.forEach { step -> addObject { step.serializeJobExecutionStepStatusDTO(this, registry) } } }
}

internal fun KotlinXDateTime.serializeKotlinXDateTimeMod(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Delegates to the shared polymorphic writer.
    serializePolymorphic(this, context, registry)
}

internal fun CPrincipal.serializeCPrincipal(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Delegates to the shared polymorphic writer.
    serializePolymorphic(this, context, registry)
}

internal fun ProjectIdentifier.serializeProjectIdentifier(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The three-argument call resolves to the imported top-level serializeProjectIdentifier, not
    // back to this two-parameter extension.
    serializeProjectIdentifier(this, context, registry)
}

internal fun JobSubscription.serializeJobSubscription(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Writes the id and job id, both of which parseJobSubscription requires.
    context.putString("id", id)
    context.putString("jobId", jobId)
    // The project is written as its full id string.
    context.putString("project", project.fullId)
    // Writes the nested state object that parseJobSubscription reads, with the type as an enum
    // name and two booleans.
    context.putObject("state") {
        putString("type", state.type.name)
        putBoolean("containsMyCommit", state.containsMyCommit)
        putBoolean("runByMe", state.runByMe)
    }
    context.putBoolean("archived", archived)
    // temporaryId is left out when it is null.
    temporaryId?.let { context.putString("temporaryId", it) }
}

/**
 * Writes the keys that parseRepositoryDTO reads. Only cloneDir is conditional.
 */
internal fun RepositoryDTO.serializeRepositoryDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Always written, because the reader asserts isDefaultRepository with !!.
    context.putBoolean("isDefaultRepository", isDefaultRepository)
    context.putString("name", name)
    context.putObject("repository") { repository.serializeRepositoryInProject(this) }
    // cloneDir is written only when it is non-null.
    cloneDir?.let { context.putString("cloneDir", it) }
    context.putString("branch", branch)
    context.putString("commit", commit)
    context.putString("changesFromExclude", changesFromExclude)
    // Written as an int, which the reader reads back with asInt.
    context.putInt("changesCount", changesCount)
}

/**
 * Writes the keys parseJobExecutionDetailsDTO reads. The three nullable fields, startedTime,
 * finishedTime and stoppedBy, are left out when they are null.
 */
internal fun JobExecutionDetailsDTO.serializeJobExecutionDetailsDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("executionId", executionId)
    context.putLong("executionNumber", executionNumber)
    context.putString("jobId", jobId)
    context.putString("jobName", jobName)
    context.putString("projectId", projectId)
    // The status is written by its enum name for ExecutionStatus.valueOf on the reading side.
    context.putString("status", status.name)
    context.putLong("triggeredTime", triggeredTime)
    // Left out when it is null, and the reader's long("startedTime") then yields null.
    startedTime?.let { context.putLong("startedTime", it) }
    // Left out when it is null, like startedTime.
    finishedTime?.let { context.putLong("finishedTime", it) }
    // Each repository becomes an object in array order, written by serializeRepositoryDTO.
    context.putArray("repositories") { repositories.forEach { r -> addObject { r.serializeRepositoryDTO(this, registry) } } }
    // Each worker is written by the polymorphic writer, and the reader hands it back to the
    // registry as "WorkerDTO".
    context.putArray("usedWorkers") { usedWorkers.forEach { w -> addObject { serializePolymorphic(w, this, registry) } } }
    context.putString("repository", repository)
    context.putBoolean("isRepositoryDeleted", isRepositoryDeleted)
    context.putString("branch", branch)
    context.putString("commit", commit)
    context.putString("changesFromExclude", changesFromExclude)
    context.putInt("changesCount", changesCount)
    // triggerInfo is always written, because the reader requires it.
    context.putObject("triggerInfo") { triggerInfo.serializeTriggerDTO(this, registry) }
    // Each condition becomes an object holding only its className.
    context.putArray("failureConditions") { failureConditions.forEach { f -> addObject { f.serializeFailureConditionDTO(this) } } }
    // Each granted right becomes an object with the four required strings.
    context.putArray("permissionsGranted") {
        permissionsGranted.forEach { p ->
            addObject {
                putString("rightCode", p.rightCode)
                putString("name", p.name)
                putString("group", p.group)
                putString("description", p.description)
            }
        }
    }
    // Written only when the execution has a stoppedBy principal.
    stoppedBy?.let { context.putObject("stoppedBy") { it.serializeCPrincipal(this, registry) } }
}

/**
 * Writes the keys parseM2ChannelAutomationJobFeedInfo reads.
 */
internal fun M2ChannelAutomationJobFeedInfo.serializeM2ChannelAutomationJobFeedInfo(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The subscription is written as its full id string.
    context.putString("jobSubscription", jobSubscription.fullId)
    context.putString("jobName", jobName)
    // repoName is left out when it is null.
    repoName?.let { context.putString("repoName", it) }
    // The notification defaults are written by the polymorphic writer.
    context.putObject("notificationDefaults") { serializePolymorphic(notificationDefaults, this, registry) }
}

/**
 * Writes the two fields that every trigger reader requires: timestampMs, read by timestampMs(),
 * and commitDetails, read by commitDetails().
 */
internal fun TriggerDTO.serializeTriggerFields(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putLong("timestampMs", timestampMs)
    context.putObject("commitDetails") { commitDetails.serializeTriggerCommitDetailsDTO(this, registry) }
}

/**
 * Writes the common trigger fields first, then the two optional manual-trigger fields.
 */
internal fun ManualTriggerDTO.serializeManualTriggerDTO(context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializeTriggerFields(context, registry)
    // ref and note are each written only when they are non-null, so parseManualTriggerDTO reads
    // their absence as null.
    ref?.let { context.putString("ref", it) }
    note?.let { context.putString("note", it) }
}
