/*
 * Lists three message filters, all, comments and pinned, with an empty companion object.
 */
package circlet.planning

public enum class PlanningMessageFilter {
    ALL,
    COMMENTS,
    PINNED;

    public companion object
}
