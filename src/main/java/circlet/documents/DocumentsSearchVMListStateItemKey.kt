/*
 * Derives a list key from the item key plus its highlights hash, so new highlights give a new key.
 */
package circlet.documents

private class DocumentsSearchVMListStateItemKey : Function1<DocumentsTreeItem, Any?> {
    override fun invoke(item: DocumentsTreeItem): Any? {
        return item.key + item.highlights.hashCode()
    }
}
