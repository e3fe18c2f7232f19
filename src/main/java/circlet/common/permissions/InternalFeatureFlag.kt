/*
 * Groups internal feature flags as nested singleton objects. Each flag is a FeatureFlag built from
 * a string identifier, a human-readable description, a status and an owner, and every flag here
 * uses FeatureFlagStatus.INTERNAL. Flags are reached as objects such as
 * InternalFeatureFlag.HiddenApi, while the identifier string is what FeatureFlag receives. That
 * makes renaming an object and changing its identifier two separate changes: editing the string
 * yields a different flag identifier even when the object name stays the same.
 */
package circlet.common.permissions

import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagStatus

object InternalFeatureFlag {

    object ConferenceInternal : FeatureFlag(
        "CONFERENCE_INTERNAL",
        "Video calls: internal features",
        FeatureFlagStatus.INTERNAL,
        owner = "Jordan Reed",
    )

    object FeedbackMe : FeatureFlag(
        "FEEDBACK_ME",
        "FeedbackMe",
        FeatureFlagStatus.INTERNAL,
        owner = "Casey Blake",
    )

    object GSuiteSync : FeatureFlag(
        "G_SUITE_SYNC",
        "Synchronize meetings with Google calendars",
        FeatureFlagStatus.INTERNAL,
        owner = "Taylor Quinn",
    )

    object NewGradesInBonusApp : FeatureFlag(
        "NEW_GRADES_IN_BONUS_APP",
        "New grades in bonus app",
        FeatureFlagStatus.INTERNAL,
        owner = "Casey Blake",
    )

    /**
     * The identifier is RD_INTERNALS, plural, so it cannot be derived from the object name
     * RdInternal; keep the string as written when touching this flag.
     */
    object RdInternal : FeatureFlag(
        "RD_INTERNALS",
        "Remote Dev: internal features",
        FeatureFlagStatus.INTERNAL,
        owner = "Drew Collins",
    )

    object TodoInternal : FeatureFlag(
        "TODO_INTERNAL_2",
        "To-Do: internal features",
        FeatureFlagStatus.INTERNAL,
        owner = "Jordan Reed",
    )

    object VacationAllowanceLog : FeatureFlag(
        "VACATION_ALLOWANCE_LOG",
        "Vacation allowance log",
        FeatureFlagStatus.INTERNAL,
        owner = "Alex Morgan",
    )

    object BonusAppQuestionnaires : FeatureFlag(
        "BONUS_APP_QUESTIONNAIRES",
        "Questionnaires in the bonus app",
        FeatureFlagStatus.INTERNAL,
        owner = "Alex Morgan",
    )

    object Internal : FeatureFlag(
        "INTERNAL",
        "Internal dev tools",
        FeatureFlagStatus.INTERNAL,
        owner = "Core Crew",
    )

    /**
     * This flag and the two meeting flags after it share one owner value with the generic Internal
     * flag above.
     */
    object HiddenApi : FeatureFlag(
        "HIDDEN_API",
        "Show hidden API in API playground",
        FeatureFlagStatus.INTERNAL,
        owner = "Core Crew",
    )

    object MeetingsDebug : FeatureFlag(
        "MEETINGS_DEBUG",
        "Show Google ID and other debugging information for meetings",
        FeatureFlagStatus.INTERNAL,
        owner = "Core Crew",
    )

    object MeetingsHiddenNotificationTypes : FeatureFlag(
        "MEETINGS_HIDDEN_NOTIFICATION_TYPES",
        "Show unsupported meeting notification types",
        FeatureFlagStatus.INTERNAL,
        owner = "Riley Hart",
    )

    object MeetingsStatusEmergencyBrake : FeatureFlag(
        "MEETINGS_STATUS_EMERGENCY_BRAKE",
        "Forcefully disable user status for meetings",
        FeatureFlagStatus.INTERNAL,
        owner = "Riley Hart",
    )

    object UpsourceImport : FeatureFlag(
        "UPSOURCE_IMPORT",
        "Import code reviews from Upsource",
        FeatureFlagStatus.INTERNAL,
        owner = "Sam Parker",
    )
}
