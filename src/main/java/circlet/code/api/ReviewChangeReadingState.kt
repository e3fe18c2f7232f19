/*
 * Pairs a change identifier with whether it is read and whether that was marked manually.
 */
package circlet.code.api

data class ReviewChangeReadingState(
    val id: ReviewChangeIdentifier,
    val read: Boolean,
    val markedManually: Boolean
)
