/*
 * Describes where a loaded image goes: straight into an ImageView, whose context it reuses, or
 * into callbacks that receive the ready drawable and its clearing.
 */
package circlet.android.runtime.utils.images

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.transition.Transition

abstract class Target(open val context: Context) {

    data class ImageViewTarget(val imageView: ImageView) : Target(imageView.context)

    data class DrawableTarget(
        override val context: Context,
        val onResourceReady: (Drawable, Transition<in Drawable>?) -> Unit,
        val onLoadCleared: (Drawable?) -> Unit
    ) : Target(context)

}
