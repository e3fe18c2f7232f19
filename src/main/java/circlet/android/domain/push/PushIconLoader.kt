/*
 * Loads a remote picture through Glide as a square, circle-cropped bitmap of notification-icon
 * size and wraps it in an IconCompat for push notifications. The picture URL comes from the
 * endpoint and is turned into a Glide URL together with the token source. Each load waits at most
 * 3 seconds. Blank ids, timeouts and failures give null, while coroutine cancellation clears the
 * request and is rethrown. Targets of returned icons are kept in a shared list until
 * clearIconLoadingTargets releases them.
 */
package circlet.android.domain.push

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.IconCompat
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.internal.toGlideUrl
import circlet.platform.api.oauth.TokenSource
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.jetbrains.space.R
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class PushIconLoader(context: Context, private val endpoint: Endpoint, private val tokenSource: TokenSource) {
    private val requestManager : RequestManager = Glide.with(context)
    private val requestOptions: RequestOptions
    /**
     * Targets behind icons already handed out; they are kept, not cleared, so their bitmaps stay
     * held while notifications may still show them.
     */
    private val pendingTargets = ArrayList<FutureTarget<Bitmap>>()

    init {
        requestOptions = RequestOptions().apply {
            // The same size is used for width and height, so the result is square before
            // optionalCircleCrop rounds it.
            val imgSize = context.resources.getDimensionPixelSize(R.dimen.notification_icon_size)
            override(imgSize, imgSize)
            optionalCircleCrop()
        }
    }

    suspend fun loadIcon(pictureId: String?): IconCompat? {
        logger.info("Notifications: Loading new icon with id: $pictureId")
        // Null, empty or whitespace-only ids return null before any request is made.
        if (pictureId.isNullOrBlank()) return null

        fun cancelTarget(target: Target<*>) {
            requestManager.clear(target)
        }

        try {
            val pictureUrl = endpoint.buildPictureUrl(pictureId, null)
            val glideUrl = toGlideUrl(pictureUrl, tokenSource)

            val builder = requestManager
                .asBitmap()
                .load(glideUrl)
                .apply(requestOptions)
            val requestFutureTarget = builder.submit()
            // don't wait for the icon indefinitely
            val bitmap = try {
                // The blocking get has its own 3000 ms limit because the coroutine timeout cannot
                // interrupt a thread blocked on the IO dispatcher.
                withTimeoutOrNull(3000L) {
                    withContext(Dispatchers.IO) {
                        try {
                            requestFutureTarget.get(3000L, TimeUnit.MILLISECONDS)
                        } catch (th: Throwable) {
                            if (logger.isDebugEnabled)
                                logger.debug("Notifications: Failed to download icon for push notification with glide.", th)
                            null
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Outside cancellation stops the Glide request before propagating.
                cancelTarget(requestFutureTarget)
                throw e
            }

            if (bitmap == null) {
                // A timeout or download failure leaves no icon using the bitmap, so its target is
                // released at once.
                cancelTarget(requestFutureTarget)
                return null
            }
            val icon = IconCompat.createWithBitmap(bitmap)
            pendingTargets.add(requestFutureTarget)
            return icon
        }
        catch (t: Throwable) {
            // Cancellation must reach the caller; any other failure, such as one while building
            // the URL, yields null.
            if (t is CancellationException) throw t
            logger.debug("Notifications: Can't load icon, pictureId: ${pictureId}.", t)
            return null
        }
    }

    /**
     * Releases the targets that still hold the bitmaps of shown icons.
     */
    fun clearIconLoadingTargets() {
        pendingTargets.forEach { requestManager.clear(it) }
        // Emptying the list after clearing keeps a target from being cleared again on the next
        // call.
        pendingTargets.clear()
    }
}
