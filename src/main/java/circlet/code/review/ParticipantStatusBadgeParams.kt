/*
 * Badge label and kind; either may be null.
 */
package circlet.code.review

data class ParticipantStatusBadgeParams(val label: String?, val kind: ParticipantStatusBadgeKind?)
