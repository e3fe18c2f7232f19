/*
 * Turns picture URLs into Glide load targets and loads them into image views. toUrlWrapper parses
 * a URL and checks whether it is relative or under the endpoint base; those URLs get a GlideUrl
 * with an Authorization header from toGlideUrl, while other absolute URLs stay plain strings.
 * loadImage builds RequestOptions from its flags, picks a request for each wrapper kind and starts
 * the load into the view. Token and parsing failures are logged through the shared logger instead
 * of being thrown.
 */
package circlet.android.runtime.utils.images.internal

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.widget.ImageView
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageSize
import circlet.platform.api.oauth.TokenSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import java.net.URI
import java.net.URISyntaxException
import libraries.klogging.KLoggers

internal val logger = KLoggers.logger {}

/**
 * If fetching the token throws, or it returns null so checkNotNull throws, the error is logged and
 * a GlideUrl without any Authorization header is returned.
 */
internal suspend fun toGlideUrl(url: String, source: TokenSource): GlideUrl {
    return try {
        val token = source.fetchTokenInfo()
        val headers = LazyHeaders.Builder()
            .apply {
                addHeader("Authorization", BearerHeaderFactory(checkNotNull(token)))
            }
            .build()
        GlideUrl(url, headers)
    }
    catch (t: Throwable) {
        logger.error("Can't get glideUrl.", t)
        GlideUrl(url)
    }
}

internal suspend fun toUrlWrapper(
    pictureUrl: String,
    endpoint: Endpoint,
    tokenSource: TokenSource
): UrlWrapper? {
    // A malformed URL is logged and becomes null, which toUrlWrapper returns in place of a
    // wrapper.
    val uri: URI? = try {
        URI(pictureUrl)
    } catch (e: URISyntaxException) {
        logger.error(UrlParsingException(pictureUrl, e))
        null
    }

    return when {
        uri == null -> null
        !uri.isAbsolute -> UrlWrapper.Glide(url = toGlideUrl(endpoint.baseUrl + pictureUrl, tokenSource))
        !isUnderBase(pictureUrl, endpoint.baseUrl) -> UrlWrapper.Local(url = pictureUrl)
        else -> UrlWrapper.Glide(url = toGlideUrl(pictureUrl, tokenSource))
    }
}

private fun isUnderBase(url: String, base: String): Boolean =
    url.startsWith(base) && (base.endsWith("/") || url.length == base.length || url[base.length] in "/?#")

internal fun loadImage(
    view: ImageView,
    glideLoader: GlideLoader,
    imageUrl: UrlWrapper?,
    circleCrop: Boolean = false,
    imageSize: ImageSize? = null,
    centerInside: Boolean = true,
    cornerRadius: Int = 0,
    placeholder: Drawable?,
    centerCrop: Boolean = false,
    crossFade: Boolean = false,
    error: Drawable?,
    dontAnimate: Boolean = false,
    onlyRetrieveFromCache: Boolean = false
) {
    when {
        // A null or blank URL skips Glide and shows the error drawable directly; any exception
        // from setting it is swallowed.
        imageUrl != null && imageUrl.toString().isNotBlank() -> {
            val options = RequestOptions()
                .placeholder(placeholder)
                .error(error)
            imageSize?.let { (width, height) -> options.override(width, height) }
            if (dontAnimate) options.dontAnimate()
            // Only the cache is read; an image that is not cached yet shows the error drawable.
            options.onlyRetrieveFromCache(onlyRetrieveFromCache)

            val rounded = if (cornerRadius > 0) RoundedCorners(cornerRadius) else null
            // Order matters here: centre-crop, circle-crop, centre-inside, then rounded corners.
            // Two or more are chained in a MultiTransformation, a single one is applied alone, and
            // none disables transformation.
            val transforms = listOfNotNull(
                if (centerCrop) CenterCrop() else null,
                if (circleCrop) CircleCrop() else null,
                if (centerInside) CenterInside() else null,
                rounded
            )

            when {
                transforms.size > 1 -> options.transform(MultiTransformation(*transforms.toTypedArray()))
                transforms.size == 1 -> options.transform(transforms.single())
                else -> options.dontTransform()
            }

            val cacheStrategy = DiskCacheStrategy.ALL
            // Glide wrappers go through the loader's own GlideUrl path, while local string URLs
            // have Glide cache both source and transformed data on disk.
            val requestBuilder = when (imageUrl) {
                is UrlWrapper.Glide -> glideLoader.loadGlideUrl(imageUrl.url)
                is UrlWrapper.Local -> glideLoader.glide.load(imageUrl.url).diskCacheStrategy(cacheStrategy)
            }

            val transition = with(requestBuilder.apply(options)) {
                if (crossFade) {
                    // The cross-fade lasts 150 milliseconds.
                    val factory = DrawableCrossFadeFactory.Builder(150).setCrossFadeEnabled(crossFade).build()
                    val transitionOptions = DrawableTransitionOptions().crossFade(factory)
                    transition(transitionOptions)
                }
                else this
            }
            transition.into(view)
        }
        else -> try {
            view.setImageDrawable(error)
        } catch (e: Exception) {
        }
    }
}

/**
 * Draws the drawable onto a new square ARGB_8888 bitmap, fallbackSize pixels per side, with bounds
 * set to fill the canvas. When the receiver is a BitmapDrawable with a non-null bitmap, that
 * bitmap is returned instead.
 */
internal fun LayerDrawable.drawToBitmap(fallbackSize: Int): Bitmap? = when {
    this !is BitmapDrawable -> Bitmap.createBitmap(fallbackSize, fallbackSize, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
    }
    bitmap == null -> Bitmap.createBitmap(fallbackSize, fallbackSize, Bitmap.Config.ARGB_8888).also {
        val canvas = Canvas(it)
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)
    }
    else -> bitmap
}

/**
 * A null url yields null; otherwise the endpoint builds the picture URL and the token header is
 * attached.
 */
internal suspend fun resolveGlideUrl(endpoint: Endpoint, source: TokenSource, url: String?): GlideUrl? {
    return url?.let { toGlideUrl(endpoint.buildPictureUrl(it, null), source) }
}
