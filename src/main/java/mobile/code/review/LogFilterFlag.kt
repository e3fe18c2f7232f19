/*
 * Writes a debug note, through the shared participants logger, that the filter flag is not
 * granted.
 */
package mobile.code.review

internal fun logFilterFlagNotGranted() {
    CommonReviewParticipantsVM.log.debug { "Api flag \"Flags.FilterReviewChangesOwnedByMe\" is not granted" }
}
