/*
 * Builds the span for each markdown image: an AsyncDrawable tied to the configuration's loader and
 * size resolver, wrapped in an AsyncDrawableSpan. DESTINATION.require throws when the image has no
 * destination, and the link-replacement flag defaults to false.
 */
package circlet.android.ui.common

import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableSpan
import io.noties.markwon.image.ImageProps

class ImageSpanFactory2 : SpanFactory {
    override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any? {
        return AsyncDrawableSpan(
            configuration.theme(), AsyncDrawable(
                ImageProps.DESTINATION.require(props),
                configuration.asyncDrawableLoader(),
                configuration.imageSizeResolver(),
                props.get(ImageProps.IMAGE_SIZE)
            ), 2, ImageProps.REPLACEMENT_TEXT_IS_LINK.get(props, false))
    }
}
