/*
 * Works out, for one absence record, what the current workspace member may do with it and what its
 * approval state is.
 */
package circlet.absences

import circlet.client.api.AbsenceApproval
import circlet.client.api.AbsenceRecord
import circlet.client.api.TD_MemberProfile
import circlet.common.permissions.ApproveAbsences
import circlet.common.permissions.ViewAbsenceReason
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

class AbsencePermissionVm(workspace: Workspace, absence: AbsenceRecord) {
    /**
     * The member is read once at construction and is not updated afterwards.
     */
    val currentMember: TD_MemberProfile = workspace.statusProperty.value
    /**
     * Is false when there is no reason or the reason does not set the flag.
     */
    val requiresApproval: Boolean = absence.reason?.resolveOrThrow()?.approvalRequired ?: false

    val canApprove: (XTrackable) -> Boolean = { lifetime: XTrackable ->
        lifetime.track(workspace.permissions.hasProfileRight(absence.member.resolveOrThrow(), ApproveAbsences)) && absence.member.resolveOrThrow().id != currentMember.id
    }

    val canViewApprove: (XTrackable) -> Boolean = { lifetime: XTrackable ->
        lifetime.track(workspace.permissions.hasProfileRight(absence.member.resolveOrThrow(), ViewAbsenceReason))
    }

    val approval: AbsenceApproval? = absence.approval
    val approved: Boolean = approval?.approved ?: false
    /**
     * Is false when there is no approval, when it is not approved, or when the current member
     * approved it.
     */
    val approvedByOther: Boolean = approval?.let { approval -> approval.approved && approval.approvedBy.resolveOrThrow().id != currentMember.id } ?: false
}
