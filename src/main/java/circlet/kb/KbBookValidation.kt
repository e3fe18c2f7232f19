/*
 * Holds inclusive length ranges for book names and summaries.
 */
package circlet.kb

object KbBookValidation {

    /**
     * Both ends are included, so an empty name is out of range, 40 characters are in range and 41
     * are out.
     */
    val nameLength = 1..40
    /**
     * Zero is included, so an empty summary is in range.
     */
    val summaryLength = 0..1024

}
