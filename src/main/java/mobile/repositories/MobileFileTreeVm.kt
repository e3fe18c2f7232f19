/*
 * Ordering for file listings: directories rank first, then git links, then symlinks, then plain
 * and executable files sharing one rank.
 */
package mobile.repositories

import androidx.compose.ui.node.SortOrderComparator
import circlet.client.api.GitEntryType

val pathComparator = SortOrderComparator(16)

val entryTypeRank: Map<GitEntryType, Int> = mapOf(
    GitEntryType.DIR to 0,
    GitEntryType.GIT_LINK to 1,
    GitEntryType.SYM_LINK to 2,
    GitEntryType.EXE_FILE to 3,
    GitEntryType.FILE to 3,
)
