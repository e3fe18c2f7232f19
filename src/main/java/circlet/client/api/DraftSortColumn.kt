/*
 * Draft sort columns, each carrying a display label; LAST_MODIFIED's label reads Last updated.
 */
package circlet.client.api

enum class DraftSortColumn(val label: String) {
    NAME("Name"),
    AUTHOR("Author"),
    LAST_MODIFIED("Last updated");

    companion object {
    }
}
