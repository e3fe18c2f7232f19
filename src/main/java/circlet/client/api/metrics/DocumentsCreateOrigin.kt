/*
 * Document creation origins: the new button or the tree plus button.
 */
package circlet.client.api.metrics

enum class DocumentsCreateOrigin {
    NEW_BUTTON, TREE_PLUS_BUTTON;
}
