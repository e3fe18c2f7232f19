/*
 * Exposes lazily created, shared download locations for issue and time-tracking reports.
 */
@file:JvmName("PlanningNavigatorExtKt")

package circlet.planning

@JvmField
val downloadIssueReportsLocation = lazy { DownloadIssueReportsLocation() }

@JvmField
val downloadTimeTrackingReportsLocation = lazy { DownloadTimeTrackingReportsLocation() }
