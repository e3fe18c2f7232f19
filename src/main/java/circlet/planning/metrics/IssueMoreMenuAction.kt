/*
 * Issue more-menu actions; value holds a hyphenated string kept separately from each constant's
 * name.
 */
package circlet.planning.metrics

enum class IssueMoreMenuAction(val value: String) {
    COPY_ID("copy-id"),
    COPY_ID_AND_SUMMARY("copy-id-and-summary"),
    MOVE("move"),
    CLONE("clone"),
    DELETE("delete"),
    STAR_CHANNEL("start-channel");
}
