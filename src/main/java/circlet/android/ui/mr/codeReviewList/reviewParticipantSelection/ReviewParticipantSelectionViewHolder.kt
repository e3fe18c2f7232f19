/*
 * Holds list rows for the review participant picker, tied to a lifetime through LifetimeVh; the
 * nested ReviewParticipant builds its row from the subtitle search-item layout and exposes its
 * view binding for filling.
 */
package circlet.android.ui.mr.codeReviewList.reviewParticipantSelection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import circlet.android.runtime.utils.LifetimeVh
import com.jetbrains.space.R
import com.jetbrains.space.databinding.ViewSearchItemWithSubtitleBinding

abstract class ReviewParticipantSelectionViewHolder(view: View) : LifetimeVh(view) {

    class ReviewParticipant(context: Context) : ReviewParticipantSelectionViewHolder(
        LayoutInflater.from(context).inflate(R.layout.view_search_item_with_subtitle, null).apply {
            /**
             * Inflating with a null root drops the XML layout params, so they are set here: full
             * width, content height.
             */
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    ) {
        val binding = ViewSearchItemWithSubtitleBinding.bind(itemView)
    }
}
