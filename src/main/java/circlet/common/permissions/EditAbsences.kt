package circlet.common.permissions

/**
 * Shareable profile right; requires viewing absences and their reasons, with verified emails.
 */
object EditAbsences :
    RightImpl(
        RightType.Profile,
        "Profile.Absences.Edit",
        "Update absences",
        groupId = RightGroup.MemberAbsences,
        availabilityFlags = setOf(RightFlags.Member, RightFlags.App),
        requiresEmailsVerification = true,
        dependencies = listOf(
            ViewAbsences,
            ViewAbsenceReason,
        ),
    ),
    SharableProfileRight
