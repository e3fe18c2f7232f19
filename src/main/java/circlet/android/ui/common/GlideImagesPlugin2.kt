/*
 * Plugs Glide-based image loading into Markwon markdown rendering. The plugin installs its own
 * image span factory and registers a loader. Each image span's AsyncDrawable calls that loader,
 * which asks the GlideStore for a request and delivers the result through a per-drawable target.
 * The loader and its targets share a map of pending targets, so a load that was cancelled or has
 * already finished writes no result. Drawables are unscheduled before new text is set and
 * scheduled again afterwards, which ties their redraws to the current TextView.
 */
package circlet.android.ui.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.text.Spanned
import android.widget.TextView
import androidx.core.content.ContextCompat
import circlet.android.runtime.mainContext
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.jetbrains.space.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.AsyncDrawableScheduler
import io.noties.markwon.image.DrawableUtils
import java.util.HashMap
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import org.commonmark.node.Image

class GlideImagesPlugin2(
    lifetime: Lifetime,
    glideStore: GlideStore,
    context: Context,
    size: Int?,
    emojiSize: EmojiSize?,
    baseUrl: String
) : AbstractMarkwonPlugin() {

    /**
     * Supplies the Glide requests; when requestDrawable returns null, nothing is loaded for that
     * drawable.
     */
    interface GlideStore {
        suspend fun requestDrawable(drawable: AsyncDrawable, size: Int?): RequestBuilder<Drawable>?
        fun clear(target: Target<*>)
    }

    private val loader = GlideAsyncDrawableLoader(lifetime, glideStore, context, size, emojiSize, baseUrl)

    override fun afterSetText(textView: TextView) {
        AsyncDrawableScheduler.schedule(textView)
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(Image::class.java, ImageSpanFactory2())
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(loader)
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        AsyncDrawableScheduler.unschedule(textView)
    }

    class GlideAsyncDrawableLoader(
        private val lifetime: Lifetime,
        private val glideStore: GlideStore,
        private val context: Context,
        private val size: Int?,
        private val emojiSize: EmojiSize?,
        private val baseUrl: String
    ) : AsyncDrawableLoader() {

        /**
         * Pending targets keyed by drawable. An entry exists from load until the image arrives,
         * the load fails or it is cancelled.
         */
        private val targets = HashMap<AsyncDrawable, Target<*>>(2)

        override fun load(drawable: AsyncDrawable) {
            val destination = drawable.destination

            // Emojis served from the base url get the emoji sizes, other images the configured size
            val size = if (destination.startsWith("$baseUrl/emojis/")) {
                // Example: with emojiSize (24, 48), ".../emojis/x_locally_enlarge" gets 48 and
                // other emoji paths get 24. If emojiSize is null, the size is null and the emoji
                // keeps its original size rather than the configured one.
                if (destination.contains("_locally_enlarge")) emojiSize?.enlargedSize else emojiSize?.defaultSize
            } else {
                this.size
            }
            val target = AsyncDrawableTarget(drawable, context, size)
            // The target is recorded before the request starts, so cancel can find it even while
            // the coroutine is still pending.
            targets[drawable] = target

            // The request runs on the main context within the lifetime, so it stops when the
            // lifetime ends. A null builder leaves the target in the map until cancel.
            lifetime.launch(mainContext) {
                glideStore.requestDrawable(drawable, size)
                    ?.fitCenter()
                    ?.into(target)
            }
        }

        override fun cancel(drawable: AsyncDrawable) {
            val target = targets.remove(drawable) ?: return;
            glideStore.clear(target)
        }

        override fun placeholder(drawable: AsyncDrawable): Drawable? {
            // No placeholder is shown while loading
            return null
        }

        /**
         * A null size becomes Target.SIZE_ORIGINAL for both dimensions; otherwise Glide loads a
         * square of size pixels, fitted by fitCenter.
         */
        inner class AsyncDrawableTarget(val drawable: AsyncDrawable, val context: Context, size: Int?) :
            CustomTarget<Drawable>(size ?: Target.SIZE_ORIGINAL, size ?: Target.SIZE_ORIGINAL) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (resource is VectorDrawable) {
                    resource.setTint(ContextCompat.getColor(context, R.color.white))
                }
                // Only a drawable that is still pending gets the result, so an image arriving
                // after cancel is dropped.
                if (targets.remove(drawable) != null) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(resource)
                    drawable.result = resource
                }
            }

            override fun onLoadStarted(placeholder: Drawable?) {
                if (placeholder != null && drawable.isAttached) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(placeholder)
                    drawable.result = placeholder
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                if (targets.remove(drawable) == null) {
                    return
                }
                if (errorDrawable != null && drawable.isAttached) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(errorDrawable)
                    drawable.result = errorDrawable
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // When Glide releases the resource, the shown image is cleared, but only while the
                // drawable is still attached.
                if (drawable.isAttached) {
                    if (drawable.hasResult()) {
                        drawable.clearResult()
                    }
                }
            }

        }
    }
}
