/*
 * Six document origin constants, ranging from the tree to video call and unfurl.
 */
package circlet.client.api.metrics

enum class DocumentsOrigin {
    TREE, PREVIEW_PANEL, PREVIEW_DIALOG, PAGE_HEADER, VIDEO_CALL, UNFURL
}
