/*
 * Fills one changed-file header row from a ChangesElement.FileHeader and wires its interactions to
 * caller callbacks. The row shows the file name, the old path and an optional new path. It also
 * shows a change-kind icon, an expand arrow and a read marker. Each callback gets the header plus
 * the toggled state.
 */
package circlet.android.ui.mr.changes

import android.view.View
import circlet.android.ui.common.button.setSingleClickListener
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ChangesFileHeaderBinding
import mobile.code.review.diff.MobileCodeDiffFileChange

internal fun ChangesFileHeaderBinding.bind(
    fileHeader: ChangesElement.FileHeader,
    onFileExpanded: (ChangesElement.FileHeader, Boolean) -> Unit,
    onFileReadStateChanges: (ChangesElement.FileHeader, Boolean) -> Unit,
    onFileHeaderLongClick: (ChangesElement.FileHeader) -> Unit
) {
    val fileDiff = fileHeader.file
    textFirst.text = fileDiff.displayName
    textThird.text = fileHeader.from
    // The new-path line is hidden when it has no text, so files without a new path take no extra
    // row.
    newFilePath.apply {
        text = fileHeader.to
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
    // The when has no else branch, so every MobileCodeDiffFileChange value must map to an icon
    // here.
    iconFirst.setImageResource(
        when (fileDiff.change) {
            MobileCodeDiffFileChange.Added -> R.drawable.ic_file_add
            MobileCodeDiffFileChange.Modified -> R.drawable.ic_file_modify
            MobileCodeDiffFileChange.Renamed -> R.drawable.ic_file_copy
            MobileCodeDiffFileChange.Deleted -> R.drawable.ic_file_delete
        }
    )
    collapseIcon.setImageResource(if (fileDiff.expanded) R.drawable.ic_arrow_expanded else R.drawable.ic_arrow_collapsed)
    // The row and the arrow both toggle expansion. The target state is read at click time, so
    // expanded=true sends false.
    collapseIcon.setSingleClickListener { onFileExpanded(fileHeader, !fileHeader.file.expanded) }
    root.setSingleClickListener { onFileExpanded(fileHeader, !fileHeader.file.expanded) }
    // Returning true consumes the long press, so it does not also fire the row's click listener.
    root.setOnLongClickListener {
        onFileHeaderLongClick(fileHeader)
        true
    }
    readMarker.setImageResource(if (fileDiff.markedAsRead) R.drawable.issue_status_closed_md else R.drawable.issue_status_open_md)
    // As with expansion, the new read state is the negation of the header's current markedAsRead
    // at click time.
    readMarker.setSingleClickListener { onFileReadStateChanges(fileHeader, !fileHeader.file.markedAsRead) }
}
