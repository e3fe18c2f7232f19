/*
 * Enumerates folder sort columns; each label is only a constructor parameter, not a stored
 * property.
 */
package circlet.client.api

enum class DocumentFolderSortColumn(label: String) {
    NAME("Name"),
    LAST_MODIFIED("Last updated"),
    CREATED("Created");

    companion object
}
