/*
 * Two comparators over tree items: one by kind, one by case-insensitive name.
 */
package circlet.documents

/**
 * Puts folders (key 1) before documents (key 2); any other subtype throws
 * NoWhenBranchMatchedException.
 */
val firstComparator = compareBy<DocumentsTreeItem> {
    when (it) {
        is DocumentsTreeItem.Folder -> 1
        is DocumentsTreeItem.Document -> 2
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Compares folder name or document displayTitle ignoring case, e.g. "apple" sorts before "Banana".
 */
val secondComparator = compareBy<DocumentsTreeItem, String>(String.CASE_INSENSITIVE_ORDER) {
    when (it) {
        is DocumentsTreeItem.Folder -> it.folder.value.name
        is DocumentsTreeItem.Document -> it.document.value.displayTitle
        else -> throw NoWhenBranchMatchedException()
    }
}
