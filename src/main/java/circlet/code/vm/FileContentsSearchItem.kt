/*
 * Wraps a file-content search hit as a sortable item whose priority is simply its integer score.
 */
package circlet.code.vm

import circlet.code.api.SearchFileContentDetails
import runtime.batchSource.SortableItem

class FileContentsSearchItem(
        override val key: String,
        val score: Int,
        details: SearchFileContentDetails) : SortableItem {

    override val priority: Int get() = score
}
