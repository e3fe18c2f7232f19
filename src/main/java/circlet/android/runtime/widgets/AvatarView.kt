/*
 * A framed avatar widget that shows either one picture or a grid of up to four member avatars,
 * with an optional marker and ripple overlay. The constructor inflates the layout, resolves each
 * child into a ViewAvatarBinding and starts in single-picture mode, and all later calls work on
 * that binding. The boolean properties store their value and at once update the matching child
 * view. setAsCompositePicture switches to the grid, and showSinglePicture or resetPicture switch
 * back, by toggling the picture and grid visibilities.
 */
package circlet.android.runtime.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.client.api.TD_MemberProfile
import circlet.client.api.formatName
import com.jetbrains.space.databinding.ViewAvatarBinding
import libraries.coroutines.extra.Lifetime

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: ViewAvatarBinding
    var showRipplesOnTouch: Boolean = false
        set(value) {
            field = value
            binding.rippleMask.isVisible = value
        }
    var showMarker: Boolean = false
        set(value) {
            field = value
            binding.marker.isVisible = value
        }
    var showAsSelected: Boolean = false
        set(value) {
            field = value
            // When on, the drawable with this id is laid over the single picture as its
            // foreground; turning it off clears the foreground.
            val foreground = if (value) ContextCompat.getDrawable(context, 2131165307) else null
            binding.singlePicture.foreground = foreground
        }
    var internalPadding: Boolean = false
        set(value) {
            field = value
            val newPadding: Int
            val newMarkerSize: Int
            // The padding goes only on the single picture, not on the grid, and the marker size
            // follows the padding choice, read from dimension resources on each set.
            if (value) {
                newPadding = context.resources.getDimensionPixelSize(2131099902)
                newMarkerSize = context.resources.getDimensionPixelSize(2131099852)
            } else {
                newPadding = 0
                newMarkerSize = context.resources.getDimensionPixelSize(2131099854)
            }
            picture.setPadding(newPadding, newPadding, newPadding, newPadding)
            // Assigning layoutParams back, rather than only changing them in place, makes the view
            // pick up the new size.
            binding.marker.layoutParams = binding.marker.layoutParams.also {
                it.width = newMarkerSize
                it.height = newMarkerSize
            }
        }
    val picture: ImageView get() = binding.singlePicture
    init {
        // Inflated without attaching and then added by hand, so the layout's root becomes this
        // FrameLayout's sole child.
        val root = LayoutInflater
                .from(context)
                .inflate(2131493291, this, false)
                .also { addView(it) }
        // Construction fails with a NullPointerException naming the resource when an id is missing
        // from the inflated layout.
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        val compositePicture1 = requireChild<ImageView>(2131296716)
        val compositePicture2 = requireChild<ImageView>(2131296717)
        val compositePicture3 = requireChild<ImageView>(2131296718)
        val compositePicture4 = requireChild<ImageView>(2131296719)
        val compositePictureLayout = requireChild<LinearLayout>(2131296720)
        val marker = requireChild<ImageView>(2131297169)
        val rippleMask = requireChild<ImageView>(2131297529)
        val singlePicture = requireChild<ImageView>(2131297638)
        binding =
            ViewAvatarBinding(
                root as FrameLayout,
                compositePicture1,
                compositePicture2,
                compositePicture3,
                compositePicture4,
                compositePictureLayout,
                marker,
                rippleMask,
                singlePicture
            )
        // Clips the grid's children to the grid's outline.
        binding.compositePictureLayout.clipToOutline = true
        showSinglePicture()
    }
    fun showSinglePicture() {
        binding.singlePicture.isVisible = true
        binding.compositePictureLayout.isVisible = false
    }

    /** Back to an empty single picture, so an earlier image is not shown while a new one loads. */
    fun resetPicture() {
        showSinglePicture()
        binding.singlePicture.setImageDrawable(null)
    }
    fun setAsCompositePicture(
        lifetime: Lifetime,
        memberList: List<TD_MemberProfile>,
        selfMember: TD_MemberProfile?,
        imageLoader: ImageLoader,
    ) {
        // Up to four other members by name, topped up with the own profile when there is room
        val members = memberList
            .filter { it.id != selfMember?.id }
            .sortedBy { formatName(it.name) }
            .take(4)
            .let { members -> if (members.size < 4 && selfMember != null) members + selfMember else members }
        val actualSize = members.count()
        // True only when four members are shown; the list never holds more than four, since at
        // most four others are taken and self is added only when there are fewer.
        val isMoreThanFour = actualSize > 3
        binding.compositePicture2.isVisible = isMoreThanFour
        val firstImage = binding.compositePicture1
        val secondImage = binding.compositePicture2
        val thirdImage = binding.compositePicture3
        val fourthImage = binding.compositePicture4
        // Slots follow the count: 2 members fill slots 1 and 3, and 3 members fill slots 1, 3 and
        // 4. With 0 members the else branch shows all four slots and nothing is loaded into them.
        // For example, two others plus self gives the others in name order and self last, so self
        // lands in slot 4.
        val images = when (actualSize) {
            1 -> {
                secondImage.isGone = true
                thirdImage.isGone = true
                fourthImage.isGone = true
                listOf(firstImage)
            }
            2 -> {
                secondImage.isGone = true
                thirdImage.isGone = false
                fourthImage.isGone = true
                listOf(firstImage, thirdImage)
            }
            3 -> {
                secondImage.isGone = true
                thirdImage.isGone = false
                fourthImage.isGone = false
                listOf(firstImage, thirdImage, fourthImage)
            }
            else -> {
                thirdImage.isGone = false
                fourthImage.isGone = false
                secondImage.isGone = false
                listOf(firstImage, secondImage, thirdImage, fourthImage)
            }
        }
        // In every branch images has at least as many slots as there are members, so index stays
        // in range.
        members.forEachIndexed { index, member ->
            imageLoader.loadImage(
                lifetime,
                ImageType.SimpleAvatarImage(images[index], member, sizeRes = null)
            )
        }
        // Hides the marker and the single picture; showSinglePicture brings the picture back but
        // leaves the grid's slot visibilities as they were.
        showMarker = false
        binding.singlePicture.isGone = true
        binding.compositePictureLayout.isVisible = true
    }
    fun setCustomMarker(customMarker: Drawable?) {
        binding.marker.setImageDrawable(customMarker)
    }
}
