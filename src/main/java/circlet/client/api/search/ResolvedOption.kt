/*
 * The two choices for filtering issue statuses by resolved state.
 */
package circlet.client.api.search

enum class ResolvedOption {
    UNRESOLVED,
    RESOLVED;
}
