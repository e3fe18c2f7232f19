package circlet.documents

/**
 * Sorts folders before records; any other item type throws.
 */
val firstComparator = compareBy<DocumentsTreeItem> {
    when (it) {
        is DocumentsTreeItemFolder -> 1
        is DocumentsTreeItemRecord -> 2
        else -> unmatchedPattern()
    }
}

/**
 * Ordering by name ignores case, so "apple" and "Banana" sort before "cherry".
 */
val secondComparator = compareBy<DocumentsTreeItem, String>(String.CASE_INSENSITIVE_ORDER) {
    when (it) {
        is DocumentsTreeItemFolder -> it.folder.name
        is DocumentsTreeItemRecord -> it.getData().name
        else -> unmatchedPattern()
    }
}
