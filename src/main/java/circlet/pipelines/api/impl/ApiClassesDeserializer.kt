/*
 * Registers a JSON reader and a JSON writer for pipeline-automation API types into a shared
 * serialization registry, keyed by the type's simple name as a string. To read, the registry
 * passes the raw JSON value, the type name and a context to one lambda, which picks a parse
 * function by that name. To write, a second lambda runs with the object as its receiver, a builder
 * to write into, and the registry for nested values. Each lambda has its own name list and
 * when-branches, so a name must be listed and given a branch in the same lambda, or the else
 * branch throws IllegalArgumentException.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.Artifact
import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.EstimationDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.GoToEverythingJobDetails
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobExecutionRevisionDTO
import circlet.pipelines.api.JobExecutionStepStatusDTO
import circlet.pipelines.api.JobExecutionStepStatusesDTO
import circlet.pipelines.api.JobPersonalSubscription
import circlet.pipelines.api.JobSubscription
import circlet.pipelines.api.JobSubscriptionConfiguration
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.RemainTimeDTO
import circlet.pipelines.api.RepositoryDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.TriggerCommitDetailsDTO
import circlet.pipelines.api.m2.AutomationJobFeedChannelType
import circlet.pipelines.api.m2.M2ChannelAutomationJobFeedInfo
import circlet.pipelines.api.subscriptions.AutomationJobEvent
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilter
import circlet.pipelines.api.subscriptions.AutomationJobSubscriptionFilterIn
import circlet.pipelines.api.subscriptions.DeleteAllAutomationLegacyChannelsAction
import circlet.pipelines.api.subscriptions.DeleteAutomationLegacyChannelAction
import circlet.pipelines.api.subscriptions.GitCheckout
import circlet.pipelines.api.subscriptions.JobExecutionTrigger
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.client.api.impl.serializeKMetaMod
import circlet.client.api.impl.serializeProjectKey
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toEpochMillis

/**
 * Every handler is added to the registry held here; inside the serializer lambda a parameter also
 * named registry shadows this property.
 */
public class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    /**
     * Only adds handlers and reads no JSON itself; the registry later calls the two lambdas by
     * type name.
     */
    public fun registerJvmSpecific() {
        // The reader lambda gets the JSON value, the type name that selected it, and a context.
        // Some parse functions take the context as well, while others, such as those for
        // EstimationDTO or GitCheckout, take only the JSON value.
        // DeleteAllAutomationLegacyChannelsAction and AutomationJobFeedChannelType are built
        // directly with no input, so any fields in their JSON are ignored. A listed name with no
        // branch falls to else and throws IllegalArgumentException.
        registry.registerDeserializers(
            listOf(
                "Artifact",
                "CodeReviewClosedTriggerDTO",
                "CodeReviewOpenedTriggerDTO",
                "EstimationDTO",
                "GitBranchDeletedTriggerDTO",
                "GitPushTriggerDTO",
                "GoToEverythingJobDetails",
                "JobExecutionDTO",
                "JobExecutionDetailedListItemDTO",
                "JobExecutionDetailsDTO",
                "JobExecutionRevisionDTO",
                "JobExecutionStepStatusDTO",
                "JobExecutionStepStatusesDTO",
                "JobPersonalSubscription",
                "JobSubscription",
                "JobSubscriptionConfiguration",
                "ManualTriggerDTO",
                "RemainTimeDTO",
                "RepositoryDTO",
                "SafeMergeTriggerDTO",
                "ScheduleTriggerDTO",
                "TriggerCommitDetailsDTO",
                "AutomationJobFeedChannelType",
                "M2ChannelAutomationJobFeedInfo",
                "AutomationJobEvent",
                "AutomationJobSubscriptionFilter",
                "AutomationJobSubscriptionFilterIn",
                "DeleteAllAutomationLegacyChannelsAction",
                "DeleteAutomationLegacyChannelAction",
                "GitCheckout",
                "AutomationJobExecutionUnfurlDetails",
                "AutomationJobUnfurlDetails",
                "WorkerDTO"
            )
        ) { jsonValue, type, context ->
            when(type) {
                "AutomationJobSubscriptionFilterIn" -> parseAutomationJobSubscriptionFilterIn(jsonValue, context)
                "EstimationDTO" -> parseEstimationDTO(jsonValue)
                "JobPersonalSubscription" -> parseJobPersonalSubscription(jsonValue, context)
                "Artifact" -> parseArtifact(jsonValue, context)
                "CodeReviewClosedTriggerDTO" -> parseCodeReviewClosedTriggerDTO(jsonValue, context)
                "DeleteAllAutomationLegacyChannelsAction" -> DeleteAllAutomationLegacyChannelsAction()
                "AutomationJobSubscriptionFilter" -> parseAutomationJobSubscriptionFilter(jsonValue, context)
                "JobExecutionRevisionDTO" -> parseJobExecutionRevisionDTO(jsonValue)
                "GoToEverythingJobDetails" -> parseGoToEverythingJobDetails(jsonValue)
                "RemainTimeDTO" -> parseRemainTimeDTO(jsonValue)
                "GitPushTriggerDTO" -> parseGitPushTriggerDTO(jsonValue, context)
                "JobExecutionDTO" -> parseJobExecutionDTO(jsonValue, context)
                "ScheduleTriggerDTO" -> parseScheduleTriggerDTO(jsonValue, context)
                "GitCheckout" -> parseGitCheckout(jsonValue)
                "JobSubscriptionConfiguration" -> parseJobSubscriptionConfiguration(jsonValue)
                "JobExecutionDetailedListItemDTO" -> parseJobExecutionDetailedListItemDTO(jsonValue, context)
                "GitBranchDeletedTriggerDTO" -> parseGitBranchDeletedTriggerDTO(jsonValue, context)
                "AutomationJobUnfurlDetails" -> parseAutomationJobUnfurlDetails(jsonValue, context)
                "AutomationJobFeedChannelType" -> AutomationJobFeedChannelType()
                "CodeReviewOpenedTriggerDTO" -> parseCodeReviewOpenedTriggerDTO(jsonValue, context)
                "SafeMergeTriggerDTO" -> parseSafeMergeTriggerDTO(jsonValue, context)
                "JobExecutionStepStatusDTO" -> parseJobExecutionStepStatusDTO(jsonValue, context)
                "AutomationJobEvent" -> parseAutomationJobEvent(jsonValue, context)
                "DeleteAutomationLegacyChannelAction" -> parseDeleteAutomationLegacyChannelAction(jsonValue)
                "JobExecutionStepStatusesDTO" -> parseJobExecutionStepStatusesDTO(jsonValue, context)
                "JobSubscription" -> parseJobSubscription(jsonValue, context)
                "AutomationJobExecutionUnfurlDetails" -> parseAutomationJobExecutionUnfurlDetails(jsonValue, context)
                "TriggerCommitDetailsDTO" -> parseTriggerCommitDetailsDTO(jsonValue, context)
                "JobExecutionDetailsDTO" -> parseJobExecutionDetailsDTO(jsonValue, context)
                "RepositoryDTO" -> parseRepositoryDTO(jsonValue, context)
                "M2ChannelAutomationJobFeedInfo" -> parseM2ChannelAutomationJobFeedInfo(jsonValue, context)
                "ManualTriggerDTO" -> parseManualTriggerDTO(jsonValue, context)
                "WorkerDTO" -> parseWorkerDTO(jsonValue, context)
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }
        // Inside this lambda the object being written is the receiver this, so each branch first
        // casts it to the type its name promises. A mismatched object fails with
        // ClassCastException before any key is written. Some branches hand the whole object to a
        // serializeX extension, while others write their keys inline.
        registry.registerSerializerAll(
            listOf(
                "Artifact",
                "CodeReviewClosedTriggerDTO",
                "CodeReviewOpenedTriggerDTO",
                "EstimationDTO",
                "GitBranchDeletedTriggerDTO",
                "GitPushTriggerDTO",
                "GoToEverythingJobDetails",
                "JobExecutionDTO",
                "JobExecutionDetailedListItemDTO",
                "JobExecutionDetailsDTO",
                "JobExecutionRevisionDTO",
                "JobExecutionStepStatusDTO",
                "JobExecutionStepStatusesDTO",
                "JobPersonalSubscription",
                "JobSubscription",
                "JobSubscriptionConfiguration",
                "ManualTriggerDTO",
                "RemainTimeDTO",
                "RepositoryDTO",
                "SafeMergeTriggerDTO",
                "ScheduleTriggerDTO",
                "TriggerCommitDetailsDTO",
                "AutomationJobFeedChannelType",
                "M2ChannelAutomationJobFeedInfo",
                "AutomationJobEvent",
                "AutomationJobSubscriptionFilter",
                "AutomationJobSubscriptionFilterIn",
                "DeleteAllAutomationLegacyChannelsAction",
                "DeleteAutomationLegacyChannelAction",
                "GitCheckout",
                "AutomationJobExecutionUnfurlDetails",
                "AutomationJobUnfurlDetails"
            )
        ) { builder, type, registry ->
            when (type) {
                "AutomationJobSubscriptionFilterIn" -> {
                    // Every key of this filter is optional: each string or list is written only
                    // when non-null, so a filter with only tags set yields just a tags array.
                    val obj = this as AutomationJobSubscriptionFilterIn
                    obj.searchQuery?.let { builder.addString("searchQuery", it) }
                    // An empty but non-null list still produces an empty array, which differs from
                    // the key being absent.
                    obj.projectKeys?.let { values ->
                        builder.array("projectKeys") { values.forEach { v -> addString(v) } }
                    }
                    obj.branches?.let { values ->
                        builder.array("branches") { values.forEach { v -> addString(v) } }
                    }
                    obj.tags?.let { values ->
                        builder.array("tags") { values.forEach { v -> addString(v) } }
                    }
                }
                "EstimationDTO" -> {
                    (this as EstimationDTO).serializeEstimationDTO(builder, registry)
                }
                "JobPersonalSubscription" -> {
                    val obj = this as JobPersonalSubscription
                    builder.addBoolean(false, "archived")
                    // The arenaId key is filled from the prefix property, so JSON key names here
                    // do not always match property names.
                    builder.addString("arenaId", obj.prefix)
                    // config is nullable, yet field is still called; only the nested writer is
                    // skipped when config is null.
                    builder.field("config") { obj.config?.serializeJobSubscriptionConfiguration(this, registry) }
                    // Argument order differs by method: addBoolean and addInt take the value first
                    // and the key second, while addString and addLong take the key first.
                    builder.addBoolean(obj.enabled, "enabled")
                    builder.addString("id", obj.id)
                    builder.addString("jobId", obj.jobId)
                    // The project reference is flattened to its fullId string rather than written
                    // as a nested object.
                    builder.addString("project", obj.project.fullId)
                    obj.temporaryId?.let { builder.addString("temporaryId", it) }
                }
                "Artifact" -> {
                    // Worked example: an Artifact with path "lib/a.jar", size null and both
                    // repositories null writes only id, name, path, usageType and version;
                    // globalRepository, projectRepository and size are absent.
                    val obj = this as Artifact
                    obj.globalRepository?.let { builder.addString("globalRepository", it.fullId) }
                    builder.addString("id", obj.id)
                    builder.addString("name", obj.name)
                    obj.path?.let { builder.addString("path", it) }
                    obj.projectRepository?.let { builder.addString("projectRepository", it.fullId) }
                    obj.size?.let { builder.addLong("size", it) }
                    // The enum is written by its constant name, so renaming a constant changes the
                    // JSON value.
                    builder.addString("usageType", obj.usageType.name)
                    builder.addString("version", obj.version)
                }
                "CodeReviewClosedTriggerDTO" -> {
                    val obj = this as CodeReviewClosedTriggerDTO
                    // The review and schedule trigger writers share one shape: commitDetails
                    // always goes through a field call that is skipped inside when null, and
                    // timestampMs is written as a long.
                    builder.addLong("reviewId", obj.reviewId)
                    builder.field("commitDetails") { obj.commitDetails?.serializeTriggerCommitDetailsDTO(this, registry) }
                    builder.addLong("timestampMs", obj.timestampMs)
                }
                "DeleteAllAutomationLegacyChannelsAction" -> {
                    val obj = this as DeleteAllAutomationLegacyChannelsAction
                    // The label property is written under the actionId key;
                    // DeleteAutomationLegacyChannelAction uses the same mapping.
                    builder.addString("actionId", obj.label)
                }
                "AutomationJobSubscriptionFilter" -> {
                    val obj = this as AutomationJobSubscriptionFilter
                    obj.searchQuery?.let { builder.addString("searchQuery", it) }
                    // Unlike the In variant, projects is non-null and always written, each entry
                    // reduced to its fullId; searchQuery, branches and tags stay optional.
                    builder.array("projects") { obj.projects.forEach { v -> addString(v.fullId) } }
                    obj.branches?.let { values ->
                        builder.array("branches") { values.forEach { v -> addString(v) } }
                    }
                    obj.tags?.let { values ->
                        builder.array("tags") { values.forEach { v -> addString(v) } }
                    }
                }
                "JobExecutionRevisionDTO" -> {
                    val obj = this as JobExecutionRevisionDTO
                    builder.addString("executionId", obj.executionId)
                    // referencedRepositories is always written, as an empty array when the list
                    // has no entries.
                    builder.array("referencedRepositories") { obj.referencedRepositories.forEach { v -> addString(v) } }
                    builder.addString("scriptCommit", obj.scriptCommit)
                    builder.addString("scriptHash", obj.scriptHash)
                }
                "GoToEverythingJobDetails" -> {
                    val obj = this as GoToEverythingJobDetails
                    builder.addBoolean(obj.archived, "archived")
                    builder.addString("jobId", obj.jobId)
                    builder.addString("jobName", obj.jobName)
                    // projectKey is not flattened to a string but passed to serializeProjectKey,
                    // which writes into the nested field's builder.
                    builder.field("projectKey") { serializeProjectKey(obj.projectKey, this, registry) }
                    builder.addString("repoName", obj.repoName)
                    builder.addBoolean(obj.starred, "starred")
                }
                "RemainTimeDTO" -> {
                    val obj = this as RemainTimeDTO
                    builder.addLong("executionId", obj.executionId)
                    // When newTime is null only its contents are skipped; the field call still
                    // happens. Compare predictedEndTime in JobExecutionDTO, where the whole field
                    // call is skipped.
                    builder.field("newTime") { obj.newTime?.serializeEstimationDTO(this, registry) }
                }
                "GitPushTriggerDTO" -> {
                    val obj = this as GitPushTriggerDTO
                    builder.addString("branchName", obj.branchName)
                    builder.addString("commitId", obj.commitId)
                    builder.addString("repoName", obj.repoName)
                    // repository uses serializeRepositoryInProject, which takes no registry,
                    // unlike the nested writers around it.
                    builder.field("repository") { obj.repository?.serializeRepositoryInProject(this) }
                    builder.field("commitDetails") { obj.commitDetails?.serializeTriggerCommitDetailsDTO(this, registry) }
                    builder.addLong("timestampMs", obj.timestampMs)
                }
                "JobExecutionDTO" -> {
                    // JobExecutionDTO and JobExecutionDetailedListItemDTO write the same keys in
                    // the same order, and the list item adds repository and triggerInfo; keep the
                    // shared keys in step when changing either.
                    val obj = this as JobExecutionDTO
                    builder.addString("branch", obj.branch)
                    builder.addInt(obj.changesCount, "changesCount")
                    builder.addString("executionId", obj.executionId)
                    builder.addLong("executionNumber", obj.executionNumber)
                    // Each failure condition becomes its own object in the array;
                    // serializeFailureConditionDTO is given only that object's builder.
                    builder.array("failureConditions") { obj.failureConditions.forEach { v -> addObject { v.serializeFailureConditionDTO(this) } } }
                    // finishedTime and startedTime are optional longs, omitted entirely when null.
                    obj.finishedTime?.let { builder.addLong("finishedTime", it) }
                    builder.addString("jobId", obj.jobId)
                    builder.addString("jobName", obj.jobName)
                    // predictedEndTime is checked before field is called, so when it is null the
                    // key is not created at all.
                    obj.predictedEndTime?.let { builder.field("predictedEndTime") { it.serializeEstimationDTO(this, registry) } }
                    builder.addString("projectId", obj.projectId)
                    obj.startedTime?.let { builder.addLong("startedTime", it) }
                    // status is written by enum constant name, and triggeredTime is required.
                    builder.addString("status", obj.status.name)
                    builder.addLong("triggeredTime", obj.triggeredTime)
                }
                "ScheduleTriggerDTO" -> {
                    val obj = this as ScheduleTriggerDTO
                    builder.field("commitDetails") { obj.commitDetails?.serializeTriggerCommitDetailsDTO(this, registry) }
                    builder.addLong("timestampMs", obj.timestampMs)
                }
                "GitCheckout" -> {
                    (this as GitCheckout).serializeGitCheckout(builder, registry)
                }
                "JobSubscriptionConfiguration" -> {
                    (this as JobSubscriptionConfiguration).serializeJobSubscriptionConfiguration(builder, registry)
                }
                "JobExecutionDetailedListItemDTO" -> {
                    val obj = this as JobExecutionDetailedListItemDTO
                    builder.addString("branch", obj.branch)
                    builder.addInt(obj.changesCount, "changesCount")
                    builder.addString("executionId", obj.executionId)
                    builder.addLong("executionNumber", obj.executionNumber)
                    builder.array("failureConditions") { obj.failureConditions.forEach { v -> addObject { v.serializeFailureConditionDTO(this) } } }
                    obj.finishedTime?.let { builder.addLong("finishedTime", it) }
                    builder.addString("jobId", obj.jobId)
                    builder.addString("jobName", obj.jobName)
                    obj.predictedEndTime?.let { builder.field("predictedEndTime") { it.serializeEstimationDTO(this, registry) } }
                    builder.addString("projectId", obj.projectId)
                    // Here repository is a plain string, not a nested RepositoryDTO.
                    builder.addString("repository", obj.repository)
                    obj.startedTime?.let { builder.addLong("startedTime", it) }
                    builder.addString("status", obj.status.name)
                    // triggerInfo is nullable; the field call happens regardless and only the
                    // nested serializeTriggerDTO write is skipped.
                    builder.field("triggerInfo") { obj.triggerInfo?.serializeTriggerDTO(this, registry) }
                    builder.addLong("triggeredTime", obj.triggeredTime)
                }
                "GitBranchDeletedTriggerDTO" -> {
                    val obj = this as GitBranchDeletedTriggerDTO
                    // branches is non-null and always written as an array of plain strings.
                    builder.array("branches") { obj.branches.forEach { v -> addString(v) } }
                    builder.field("commitDetails") { obj.commitDetails?.serializeTriggerCommitDetailsDTO(this, registry) }
                    builder.addLong("timestampMs", obj.timestampMs)
                }
                "AutomationJobUnfurlDetails" -> {
                    val obj = this as AutomationJobUnfurlDetails
                    // branch is written through serializeBranch only when non-null; otherwise the
                    // key is absent.
                    obj.branch?.let { builder.field("branch") { it.serializeBranch(this, registry) } }
                    obj.jobExecutionDisplayStatusFilter?.let {
                        // Both filters are optional and are handed builder.value with their key
                        // rather than a field block.
                        it.serializeJobExecutionDisplayStatus(builder.value("jobExecutionDisplayStatusFilter"), registry)
                    }
                    builder.addString("jobId", obj.jobId)
                    builder.addString("jobName", obj.jobName)
                    obj.jobTriggerFilter?.let {
                        it.serializeJobTriggerType(builder.value("jobTriggerFilter"), registry)
                    }
                    // projectRef is reduced to its fullId string, as in
                    // AutomationJobExecutionUnfurlDetails below.
                    builder.addString("projectRef", obj.projectRef.fullId)
                    builder.addString("repoName", obj.repoName)
                }
                "AutomationJobFeedChannelType" -> {
                    // No key is written; the cast only checks the type. This matches the reader,
                    // which builds the object without reading any JSON.
                    this as AutomationJobFeedChannelType
                }
                "CodeReviewOpenedTriggerDTO" -> {
                    val obj = this as CodeReviewOpenedTriggerDTO
                    // Same layout as the closed-review trigger: reviewId and timestampMs as longs,
                    // with commitDetails in between.
                    builder.addLong("reviewId", obj.reviewId)
                    builder.field("commitDetails") { obj.commitDetails?.serializeTriggerCommitDetailsDTO(this, registry) }
                    builder.addLong("timestampMs", obj.timestampMs)
                }
                "SafeMergeTriggerDTO" -> {
                    val obj = this as SafeMergeTriggerDTO
                    // sourceBranch and targetBranch are each dropped when null, so either, both or
                    // neither may appear.
                    obj.sourceBranch?.let { builder.addString("sourceBranch", it) }
                    obj.targetBranch?.let { builder.addString("targetBranch", it) }
                    builder.field("commitDetails") { obj.commitDetails?.serializeTriggerCommitDetailsDTO(this, registry) }
                    builder.addLong("timestampMs", obj.timestampMs)
                }
                "JobExecutionStepStatusDTO" -> {
                    (this as JobExecutionStepStatusDTO).serializeJobExecutionStepStatusDTO(builder, registry)
                }
                "AutomationJobEvent" -> {
                    // meta goes through serializeKMetaMod first; the execution's identity fields
                    // follow as plain strings plus the number as a long.
                    val obj = this as AutomationJobEvent
                    builder.field("meta") { serializeKMetaMod(obj.meta, this, registry) }
                    builder.addString("executionId", obj.executionId)
                    builder.addString("project", obj.project.fullId)
                    builder.addString("repositoryName", obj.repositoryName)
                    builder.addString("jobName", obj.jobName)
                    builder.addLong("number", obj.number)
                    // Each change is written as its old/new sides; a side is left out when null.
                    obj.status?.let { m ->
                        builder.field("status") {
                            // Each side is written by enum name: old set and new null gives a
                            // status object holding only an old key.
                            m.old?.let { addString("old", it.name) }
                            m.new?.let { addString("new", it.name) }
                        }
                    }
                    obj.failureConditions?.let { m ->
                        builder.field("failureConditions") {
                            // Each side of failureConditions is a list of enum names; an empty
                            // non-null side still yields an empty array.
                            m.old?.let { array("old") { it.forEach { v -> addString(v.name) } } }
                            m.new?.let { array("new") { it.forEach { v -> addString(v.name) } } }
                        }
                    }
                    obj.principal?.let { m ->
                        builder.field("principal") {
                            // Each principal side is a nested object written by
                            // serializeCPrincipal.
                            m.old?.let { field("old") { it.serializeCPrincipal(this, registry) } }
                            m.new?.let { field("new") { it.serializeCPrincipal(this, registry) } }
                        }
                    }
                    obj.startedAt?.let { m ->
                        builder.field("startedAt") {
                            // Times are converted with toEpochMillis and written with putLong
                            // rather than addLong, as triggerTime is below.
                            m.old?.let { putLong("old", it.toEpochMillis()) }
                            m.new?.let { putLong("new", it.toEpochMillis()) }
                        }
                    }
                    obj.finishedAt?.let { m ->
                        builder.field("finishedAt") {
                            m.old?.let { putLong("old", it.toEpochMillis()) }
                            m.new?.let { putLong("new", it.toEpochMillis()) }
                        }
                    }
                    // checkouts is optional; when present, each checkout becomes its own object
                    // through serializeGitCheckout.
                    obj.checkouts?.let { builder.array("checkouts") { it.forEach { v -> addObject { v.serializeGitCheckout(this, registry) } } } }
                    // trigger is non-null and always written as an object whose className key
                    // names the variant, followed by that variant's own keys.
                    builder.field("trigger") {
                        obj.trigger.let {
                            // simpleName is null for anonymous or local classes, and the !! would
                            // then throw.
                            addString("className", it::class.simpleName!!)
                            // Worked example: a GitPush trigger with commit "c" writes className
                            // "GitPush" and commit "c". Schedule adds nothing beyond className,
                            // GitBranchDeleted writes a branches array, and Manual and SafeMerge
                            // both nest a principal object.
                            when (it) {
                                is JobExecutionTrigger.CodeReviewClosed -> addString("reviewId", it.reviewId)
                                is JobExecutionTrigger.CodeReviewOpened -> addString("reviewId", it.reviewId)
                                is JobExecutionTrigger.GitBranchDeleted -> array("branches") { it.branches.forEach { v -> addString(v) } }
                                is JobExecutionTrigger.GitPush -> addString("commit", it.commit)
                                is JobExecutionTrigger.Manual -> field("principal") { it.principal.serializeCPrincipal(this, registry) }
                                is JobExecutionTrigger.SafeMerge -> field("principal") { it.principal.serializeCPrincipal(this, registry) }
                                is JobExecutionTrigger.Schedule -> {}
                            }
                        }
                    }
                    // triggerTime is non-null and always written as epoch milliseconds.
                    builder.putLong("triggerTime", obj.triggerTime.toEpochMillis())
                }
                "DeleteAutomationLegacyChannelAction" -> {
                    val obj = this as DeleteAutomationLegacyChannelAction
                    builder.addString("actionId", obj.label)
                    builder.addString("jobId", obj.jobId)
                    // projectId is nullable, yet the field call still happens; only
                    // serializeProjectIdentifier is skipped when it is null.
                    builder.field("projectId") { obj.projectId?.serializeProjectIdentifier(this, registry) }
                }
                "JobExecutionStepStatusesDTO" -> {
                    (this as JobExecutionStepStatusesDTO).serializeJobExecutionStepStatusesDTO(builder, registry)
                }
                "JobSubscription" -> {
                    (this as JobSubscription).serializeJobSubscription(builder, registry)
                }
                "AutomationJobExecutionUnfurlDetails" -> {
                    val obj = this as AutomationJobExecutionUnfurlDetails
                    // All three keys are required strings, and projectRef is written as its
                    // fullId.
                    builder.addString("jobExecutionId", obj.jobExecutionId)
                    builder.addString("projectRef", obj.projectRef.fullId)
                    builder.addString("repoName", obj.repoName)
                }
                "TriggerCommitDetailsDTO" -> {
                    (this as TriggerCommitDetailsDTO).serializeTriggerCommitDetailsDTO(builder, registry)
                }
                "JobExecutionDetailsDTO" -> {
                    (this as JobExecutionDetailsDTO).serializeJobExecutionDetailsDTO(builder, registry)
                }
                "RepositoryDTO" -> {
                    (this as RepositoryDTO).serializeRepositoryDTO(builder, registry)
                }
                "M2ChannelAutomationJobFeedInfo" -> {
                    (this as M2ChannelAutomationJobFeedInfo).serializeM2ChannelAutomationJobFeedInfo(builder, registry)
                }
                "ManualTriggerDTO" -> {
                    (this as ManualTriggerDTO).serializeManualTriggerDTO(builder, registry)
                }
                else -> throw IllegalArgumentException("type $type is not registered")
            }
        }
    }
}
