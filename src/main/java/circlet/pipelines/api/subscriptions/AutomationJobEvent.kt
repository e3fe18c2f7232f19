/*
 * Carries one automation job execution as a webhook event payload. The execution id, project,
 * repository, job name, run number, trigger and trigger time are non-nullable. Status, failure
 * conditions, principal and start and finish times are wrapped in KMod and may be null. The
 * checkout list is gated by the JobEventCheckoutDetails API flag.
 */
package circlet.pipelines.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.client.api.KMetaMod
import circlet.client.api.PR_Project
import circlet.pipelines.common.api.FailureConditionType
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
class AutomationJobEvent(
    val meta: KMetaMod,
    val executionId: String,
    val project: Ref<PR_Project>,
    val repositoryName: String,
    val jobName: String,
    val number: Long,
    val trigger: JobExecutionTrigger,
    val triggerTime: KotlinXDateTime,
    val status: KMod<JobExecutionStatus>?,
    val failureConditions: KMod<List<FailureConditionType>>?,
    val principal: KMod<CPrincipal>?,
    val startedAt: KMod<KotlinXDateTime>?,
    val finishedAt: KMod<KotlinXDateTime>?,
    @ApiFlagAnnotation(Flags::class, Flags.JobEventCheckoutDetails::class)
    val checkouts: List<GitCheckout>?
) : WebhookEvent
