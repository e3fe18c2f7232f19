/*
 * Row holder for a reviewer that exposes its inflated binding and takes lifetime handling from
 * `LifetimeVh`.
 */
package circlet.android.ui.chatInfo.reviewers

import circlet.android.runtime.utils.LifetimeVh

import com.jetbrains.space.databinding.ViewContactReviewerBinding

class ChecklistViewHolder(val binding: ViewContactReviewerBinding) : LifetimeVh(binding.root) {

}
