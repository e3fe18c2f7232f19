/*
 * Records one worker version history event: version, apply time as Long, event type, optional
 * applier and flagged optional reason.
 */
package circlet.pipelines.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

import platform.common.ApiFlagAnnotation

data class WorkerVersionEventDTO(
    val version: String,
    val appliedAt: Long,
    val type: WorkerHistoryEventType,
    val appliedBy: Ref<TD_MemberProfile>?,
    @ApiFlagAnnotation
    val reason: String?
)
