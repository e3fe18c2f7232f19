/*
 * Loads images into views by sending each ImageType subtype to its handler object and running that
 * handler on the main thread with one shared Glide-based loader. loadImage picks the handler, and
 * loadWithHandler moves onto the main thread if needed. loadWithHandlerImpl skips the load when
 * the view's tag already equals the handler's key; otherwise it clears the view and launches the
 * handler's load. After that load call returns, the key is written into the view tag, so the tag
 * records what the view shows. The class also supplies Glide requests for Markwon async drawables
 * as a GlideImagesPlugin2.GlideStore.
 */
package circlet.android.runtime.utils.images

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import circlet.android.app.Endpoint
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.images.imageTypeHandlers.AvatarImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.ChatIconImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.ChatImageAttachmentHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.ChipAvatarImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.ChipProfileHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.CustomImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.EmojiImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.FontIconImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.ImageTypeHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.SimpleAvatarImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.StickerImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.TextImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.UrlImageHandler
import circlet.android.runtime.utils.images.imageTypeHandlers.WorkspaceImageHandler
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.ui.common.GlideImagesPlugin2
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import io.noties.markwon.image.AsyncDrawable
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime

class ImageLoader(
    val endpoint: Endpoint,
    val context: Context,
    val tokenSource: TokenSource,
    val me: TD_MemberProfile,
    val userStatusCache: UserOnlinePresenceCache,
    val userStatusBadge: UserStatusBadgeCache,
) : GlideImagesPlugin2.GlideStore {
    /**
     * Built once from the context, endpoint and token source; every handler and both GlideStore
     * methods share it.
     */
    private val glideLoader: GlideLoader = GlideLoader(context, endpoint, tokenSource)

    /**
     * Cancels any Glide request for the target and frees its resources through the shared request
     * manager.
     */
    override fun clear(target: Target<*>) {
        glideLoader.requestManager.clear(target)
    }

    fun <T : ImageType> loadWithHandler(
        type: T, handler: ImageTypeHandler<T>, lifetime: Lifetime
    ) {
        // Views are touched only on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadWithHandlerImpl(type, handler, lifetime)
        } else {
            // Off the main thread the work is posted as a coroutine on mainContext, so it runs
            // later rather than synchronously.
            launchWithLifetime(lifetime, context = mainContext) {
                loadWithHandlerImpl(type, handler, lifetime)
            }
        }
    }

    private fun <T : ImageType> loadWithHandlerImpl(
        type: T, handler: ImageTypeHandler<T>, lifetime: Lifetime
    ) {
        val view = handler.getView(type)
        // A null key never matches the tag, so types without a key are reloaded on every call.
        val key = handler.describe(type)

        // The view already shows the image for this key
        if (view != null) {
            val existingTag = view.tag?.toString()
            if (key != null) {
                // If the tag and the key are the same string, nothing is reloaded; any difference,
                // including a null tag, falls through to clear and reload.
                if (existingTag == key) {
                    return
                }
            }
        }

        if (view != null) {
            // Clearing first cancels an older request for this view so it can't land over the new
            // image, and the null tag means an unfinished load leaves no stale key.
            glideLoader.glide.clear(view)
            view.tag = null
        }

        // The ImageLoader itself is passed in so handlers can reach its other members.
        launchWithLifetime(lifetime, context = mainContext) {
            with(handler) {
                load(
                    type,
                    glideLoader,
                    endpoint,
                    tokenSource,
                    userStatusBadge,
                    userStatusCache,
                    me,
                    this@ImageLoader,
                    lifetime
                )
            }
            // The key is set only after load returns, so a call arriving meanwhile sees the null
            // tag and loads again.
            view?.tag = key
        }
    }

    /**
     * Markwon gets its Glide request for an async drawable from the shared loader; the result may
     * be null.
     */
    override suspend fun requestDrawable(
        drawable: AsyncDrawable,
        placeholder: Int?
    ): RequestBuilder<Drawable>? =
        glideLoader.requestDrawable(drawable, placeholder)

    fun loadImage(lifetime: Lifetime, type: ImageType) {
        // Each subtype maps to one handler object; the when is used as an expression through .let,
        // so a subtype without a branch fails to compile.
        when (type) {
            is ImageType.EmojiImage -> loadWithHandler(type, EmojiImageHandler, lifetime)

            is ImageType.StickerImage -> loadWithHandler(type, StickerImageHandler, lifetime)

            is ImageType.AvatarImage -> loadWithHandler(type, AvatarImageHandler, lifetime)

            is ImageType.SimpleAvatarImage -> loadWithHandler(type, SimpleAvatarImageHandler, lifetime)

            is ImageType.UrlImage -> loadWithHandler(type, UrlImageHandler, lifetime)

            is ImageType.ChatIconImage -> loadWithHandler(type, ChatIconImageHandler, lifetime)

            is ImageType.ChatAttachmentImage -> loadWithHandler(type, ChatImageAttachmentHandler, lifetime)

            is ImageType.CustomImage -> loadWithHandler(type, CustomImageHandler, lifetime)

            is ImageType.TextImage -> loadWithHandler(type, TextImageHandler, lifetime)

            is ImageType.FontIconImage -> loadWithHandler(type, FontIconImageHandler, lifetime)

            is ImageType.ChipAvatarImage -> loadWithHandler(type, ChipAvatarImageHandler, lifetime)

            is ImageType.ChipProfileImage -> loadWithHandler(type, ChipProfileHandler, lifetime)

            is ImageType.WorkspaceImage -> loadWithHandler(type, WorkspaceImageHandler, lifetime)

        }.let { }
    }

    /**
     * Compares all six constructor properties, the same set hashCode uses, so equal loaders hash
     * alike; glideLoader is ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageLoader) return false

        if (endpoint != other.endpoint) return false
        if (context != other.context) return false
        if (tokenSource != other.tokenSource) return false
        if (me != other.me) return false
        if (userStatusCache != other.userStatusCache) return false
        if (userStatusBadge != other.userStatusBadge) return false

        return true
    }

    /**
     * Folds the properties in constructor order with multiplier 31; e.g. hashes a then b give
     * 31*a+b.
     */
    override fun hashCode(): Int {
        var result = endpoint.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + tokenSource.hashCode()
        result = 31 * result + me.hashCode()
        result = 31 * result + userStatusCache.hashCode()
        result = 31 * result + userStatusBadge.hashCode()
        return result
    }

    override fun toString(): String {
        return "ImageLoader(" +
                "endpoint=$endpoint, " +
                "context=$context, " +
                "tokenSource=$tokenSource, " +
                "me=$me, " +
                "userStatusCache=$userStatusCache, " +
                "userStatusBadge=$userStatusBadge)"
    }
}
