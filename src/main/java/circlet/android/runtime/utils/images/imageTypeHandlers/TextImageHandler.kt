/*
 * Renders a text label as a font icon instead of loading anything over the network. The first
 * character of the text becomes the icon symbol. The colour is the contact colour resource for the
 * image's color. FontIconImageHandler.showFontIcon then draws the icon, and every load argument
 * other than the image itself is ignored.
 */
package circlet.android.runtime.utils.images.imageTypeHandlers

import android.widget.ImageView
import androidx.core.content.ContextCompat
import circlet.android.app.Endpoint
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.runtime.utils.images.ImageType
import circlet.android.runtime.utils.images.internal.GlideLoader
import circlet.android.runtime.widgets.fonticon.DefaultFontIconTypeface
import circlet.android.ui.absence.contactColorRes
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.oauth.TokenSource
import libraries.coroutines.extra.Lifetime
import platform.client.ui.AnyFontIcon

object TextImageHandler : ImageTypeHandler<ImageType.TextImage> {

    override fun getView(image: ImageType.TextImage): ImageView? = null

    override fun describe(image: ImageType.TextImage): String = "${image.text}, ${image.color}"

    override suspend fun load(
        image: ImageType.TextImage,
        loader: GlideLoader,
        endpoint: Endpoint,
        tokenSource: TokenSource,
        statusBadgeCache: UserStatusBadgeCache,
        onlinePresenceCache: UserOnlinePresenceCache,
        profile: TD_MemberProfile,
        imageLoader: ImageLoader,
        lifetime: Lifetime
    ) {
        // Runs synchronously despite the suspending signature.
        loadTextIcon(image)
    }

    fun loadTextIcon(image: ImageType.TextImage) {
       val icon = createIcon(image)
       // The text is rendered as a font icon in the contact colour
       val color = ContextCompat.getColor(image.view.context, image.color.contactColorRes())
       // Forwards the view, the built icon, the resolved colour and the showBackground flag to
       // FontIconImageHandler.
       FontIconImageHandler.showFontIcon(ImageType.FontIconImage(image.view, icon, color, image.showBackground, null))
    }

    /**
     * name keeps the whole text, while symbol takes only its first character, e.g. "Design" gives
     * 'D'; an empty text falls back to '?'.
     */
    private fun createIcon(image: ImageType.TextImage): AnyFontIcon {
        return AnyFontIcon(
            name = image.text,
            symbol = image.text.firstOrNull() ?: '?',
            typeface = DefaultFontIconTypeface
        )
    }
}
