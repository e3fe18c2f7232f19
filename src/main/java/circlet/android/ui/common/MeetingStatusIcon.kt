/*
 * Shows a circular picture with a meeting-response badge. setType queues updateType with post, so
 * the work runs later on the UI thread. updateType then picks the picture by Type: a User gets its
 * avatar from the given loader, while Team and ExternalUser get a fixed tinted icon on a circle
 * background. It finishes by setting the picture's margins from the view's current width. The
 * badge drawable comes from setupStatus, one drawable per Status.
 */
package circlet.android.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.setImageTint
import circlet.client.api.TD_MemberProfile
import com.jetbrains.space.R
import com.jetbrains.space.databinding.MeetingStatusImageBinding
import libraries.coroutines.extra.Lifetime

class MeetingStatusIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Inflated into this FrameLayout at construction: binding.status is the badge and
     * binding.imageView is the picture.
     */
    val binding: MeetingStatusImageBinding = MeetingStatusImageBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * UNDEFINED passes resource 0, which removes the badge background instead of setting a
     * drawable.
     */
    private fun setupStatus(status: Status) {
        binding.status.setBackgroundResource(when (status) {
            Status.GOING -> R.drawable.ic_meeting_status_confirmed
            Status.NOT_GOING -> R.drawable.ic_meeting_status_rejected
            Status.NOT_SURE -> R.drawable.ic_meeting_status_unknown
            Status.UNDEFINED -> 0
        })
    }

    /**
     * Deferring with post means the width check at the end of updateType reads the width at run
     * time; if the view has no width yet, width 0 is below the badge size and the small offset is
     * chosen.
     */
    fun setType(type: Type) {
        post { updateType(type) }
    }

    private fun updateType(type: Type) {
        when (type) {
            is Type.User -> {
                setupStatus(type.status)
                type.loader.loadImage(type.lifetime, ImageType.AvatarImage(
                    binding.imageView,
                    type.profile
                ))
                // Zero padding lets the avatar fill the circle and clears padding left by an
                // earlier Team or ExternalUser type on a reused view.
                binding.imageView.setPadding(0,0 , 0, 0)
            }
            is Type.Team -> {
                // The Team branch never calls setupStatus, so the badge keeps whatever drawable it
                // already had.
                binding.imageView.setBackgroundResource(R.drawable.bcg_circle_meeting_status)
                binding.imageView.showSinglePicture()
                binding.imageView.picture.setImageResource(R.drawable.ic_meeting_status_team)
                binding.imageView.picture.setImageTint(R.color.text_icon_on_primary)
                binding.imageView.setPadding(resources.getDimensionPixelSize(R.dimen.padding_x3),
                    resources.getDimensionPixelSize(R.dimen.padding_x3),
                    resources.getDimensionPixelSize(R.dimen.padding_x3),
                    resources.getDimensionPixelSize(R.dimen.padding_x3))
            }
            is Type.ExternalUser -> {
                // External users show their status badge over a fixed icon, padded by the big
                // image offset on all sides.
                setupStatus(type.status)
                binding.imageView.setBackgroundResource(R.drawable.bcg_circle_meeting_status)
                binding.imageView.showSinglePicture()
                binding.imageView.picture.setImageResource(R.drawable.ic_meeting_status_external_user)
                binding.imageView.picture.setImageTint(R.color.text_icon_on_primary)
                binding.imageView.setPadding(resources.getDimensionPixelSize(R.dimen.meeting_status_image_offset_big),
                    resources.getDimensionPixelSize(R.dimen.meeting_status_image_offset_big),
                    resources.getDimensionPixelSize(R.dimen.meeting_status_image_offset_big),
                    resources.getDimensionPixelSize(R.dimen.meeting_status_image_offset_big))
            }
        }
        // Smaller icons get a smaller offset for the image
        val imageOffset = resources.getDimension(if (width < resources.getDimension(R.dimen.badge_meeting_status))
            R.dimen.meeting_status_image_offset_small else R.dimen.meeting_status_image_offset_big)
        (binding.imageView.layoutParams as LayoutParams).setMargins(
            imageOffset.toInt(),
            imageOffset.toInt(),
            imageOffset.toInt(),
            imageOffset.toInt())
    }

    /**
     * Each subtype carries only what its branch in updateType reads; User also supplies the loader
     * and lifetime for the avatar request.
     */
    sealed class Type {
        data class User(val status: Status, val avatar: String,
                        val profile: TD_MemberProfile, val loader: ImageLoader, val lifetime: Lifetime) : Type()
        object Team : Type()
        /**
         * Status defaults to GOING, so a bare ExternalUser() shows the confirmed badge.
         */
        data class ExternalUser(val status: Status = Status.GOING) : Type()
    }

    enum class Status {
        GOING, NOT_GOING, NOT_SURE, UNDEFINED
    }
}
