/*
 * Lists the four kinds a side-by-side diff fragment can take.
 */
package circlet.client.api

enum class SideBySideDiffFragmentType {
    UNCHANGED,
    MODIFIED,
    FILTERED,
    CONFLICT
}
