package androidx.constraintlayout.motion.widget

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationFragment
import circlet.android.ui.documents.folders.FoldersDocumentsContract
import circlet.android.ui.issue.CustomIssueChip

/**
 * One Runnable that dispatches on kind. The target and argument must be the types that kind casts
 * them to, or run throws ClassCastException.
 */
class ScrollAndChipRunnable(

    private val target: Any?,

    private val kind: kotlin.Int,

    private val argument: Any?) : Runnable {

        override fun run() {
            when (kind) {
                15 -> {
                    // Runs once the search list's diff is committed: a new filter text brings the
                    // list back to its first item.
                    val model = target as BaseChannelModificationContract.ViewModel.SearchList
                    val fragment = argument as BaseChannelModificationFragment
                    if (model.filterTextHasChanged) {
                        fragment.binding?.selectMembers?.recyclerView?.scrollToPosition(0)
                    }
                }

                21 -> {
                    // Restores the scroll state the folder list had when it was left; models
                    // without items, or without a saved state, leave the list where it is.
                    val recycler = target as RecyclerView
                    val model = argument as FoldersDocumentsContract.ViewModel
                    val scrollPosition = (model as? FoldersDocumentsContract.ViewModel.Items)?.scrollPosition
                    if (scrollPosition != null) {
                        recycler.layoutManager?.onRestoreInstanceState(scrollPosition)
                    }
                }

                else -> {
                    // Posted three seconds after a tap showed the close icon: hides it again and
                    // puts the chip's own background back.
                    val chip = target as CustomIssueChip
                    val context = argument as Context
                    chip.isCloseIconVisible = false
                    chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, chip.backgroundColorRes))
                }
            }
        }
    }
