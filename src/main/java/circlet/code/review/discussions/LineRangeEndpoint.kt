/*
 * Names the two ends of a line range: start and end.
 */
package circlet.code.review.discussions

enum class LineRangeEndpoint {
    START, END, ;
}
