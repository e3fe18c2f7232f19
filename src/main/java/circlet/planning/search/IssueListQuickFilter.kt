/*
 * Enumerates the four predefined filters that can narrow an issue list.
 */
package circlet.planning.search

public enum class IssueListQuickFilter {
    UNRESOLVED,
    ASSIGNED_TO_ME,
    UNRESOLVED_AND_ASSIGNED_TO_ME,
    RESOLVED;
    
    companion object {
    }
}
