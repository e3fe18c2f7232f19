/*
 * Places a document can open in: preview panel, preview dialog or page.
 */
package circlet.client.api.metrics

enum class DocumentsOpenTarget {
    PREVIEW_PANEL, PREVIEW_DIALOG, PAGE;
}
