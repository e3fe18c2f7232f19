/*
 * Document tabs all, folders and archive, with ordinals in that order.
 */
package circlet.client.api.metrics

enum class DocumentsTab {
    ALL, FOLDERS, ARCHIVE;
}
