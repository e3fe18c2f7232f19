package circlet.common.permissions

/**
 * Profile-scoped and shareable; needs verified emails and pulls in viewing absence reasons and
 * approvals.
 */
object ApproveAbsences :
    RightImpl(
        RightType.Profile,
        "Profile.Absences.Approve",
        "Approve absences",
        groupId = RightGroup.MemberAbsences,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(
            ViewAbsenceReason,
            ViewAbsenceApproval,
        ),
    ),
    SharableProfileRight
