/*
 * Builds Glide requests for markdown images and direct loads, resolving a destination either to a
 * local resource id or to an endpoint URL authorized by the token source. One RequestManager,
 * created from the context, carries a default listener that starts GIF animations once they are
 * ready, and each request method here builds on that manager. requestDrawable and clear implement
 * GlideStore for markdown image rendering.
 */
package circlet.android.runtime.utils.images.internal

import android.content.Context
import android.graphics.drawable.Drawable
import circlet.android.app.Endpoint
import circlet.android.ui.common.GlideImagesPlugin2
import circlet.android.ui.common.markdown.LocalIconMarkdown
import circlet.platform.api.oauth.TokenSource
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.noties.markwon.image.AsyncDrawable
import libraries.klogging.KLogging

class GlideLoader(context: Context, private val endpoint: Endpoint, private val tokenSource: TokenSource) :
    GlideImagesPlugin2.GlideStore {
    val glide: RequestManager = Glide.with(context)
    /**
     * apply returns its receiver, so requestManager and glide are the same object and the listener
     * covers requests made through either.
     */
    val requestManager = glide.apply {
        addDefaultRequestListener(object : RequestListener<Any> {

            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Any>?, isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide go on to update the target as usual.
                return false
            }

            override fun onResourceReady(
                resource: Any?, model: Any?, target: Target<Any>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                // GIFs start animating as soon as they are ready; returning false still lets Glide
                // set the resource on the target.
                if (resource is GifDrawable) {
                    resource.start()
                }
                return false
            }
        })
    }

    override suspend fun requestDrawable(drawable: AsyncDrawable, textSize: Int?): RequestBuilder<Drawable> {
        // The "_locally_enlarge" marker is stripped first, so it never reaches the regex or the
        // URL.
        val url = drawable.destination.removeSuffix("_locally_enlarge")
        return if (LocalIconMarkdown.localIconRegex.containsMatchIn(url)) {
            // Each match is replaced by its first group and the result is parsed as an Int, which
            // Glide loads as a resource id; toInt throws unless the string reduces to a number.
            val localUrl = url.replace(LocalIconMarkdown.localIconRegex) { matchResult ->
                matchResult.groupValues[1]
            }.toInt()

            var builder = requestManager.load(localUrl)
            // A non-null textSize forces a square decode size of textSize by textSize.
            if (textSize != null) {
                builder = builder.override(textSize, textSize)
            }

            builder
        } else {
            loadAsUrl(url, textSize)
        }
    }

    fun loadGlideUrl(glideUrl: GlideUrl): RequestBuilder<Drawable> {
        // DiskCacheStrategy.ALL keeps both the fetched data and the decoded resources on disk.
        return glide.load(glideUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
    }

    suspend fun loadAsUrl(id: String?, textSize: Int?): RequestBuilder<Drawable> {
        val url = id?.let { toUrlWrapper(it, endpoint, tokenSource) }
        logger.debug { "load. id '$id'. url '${url}'" }
        var builder = when (url) {
            is UrlWrapper.Glide -> requestManager.load(url.url)
            is UrlWrapper.Local -> requestManager.load(url.url)
            // A null id loads a null String model, which Glide treats as a failed load.
            null -> requestManager.load(null as String?)
        }
        if (textSize != null) {
            builder = builder.override(textSize, textSize)
        }

        return builder
    }

    override fun clear(target: Target<*>) {
        requestManager.clear(target)
    }

    companion object : KLogging()
}
