/*
 * Turns HTML tags named by unfurlTagName into foreground color spans. The color comes from the
 * tag's color attribute, written as hex digits without the leading '#'. A missing or unparsable
 * attribute falls back to the label color, so rendering continues either way.
 */
package circlet.android.ui.common.markdown

import android.content.Context
import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt

import com.jetbrains.space.R
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.tag.SimpleTagHandler

import libraries.klogging.KLogging

class McSimpleTagHandler(private val context: Context) : SimpleTagHandler() {

    override fun supportedTags(): MutableCollection<String> = mutableListOf(unfurlTagName)

    override fun getSpans(
        configuration: MarkwonConfiguration,
        renderProps: RenderProps,
        tag: HtmlTag
    ): Any? {
        val colorString = tag.attributes()["color"]
        // For example, color="ff0000" becomes "#ff0000". A value that fails to parse is logged and
        // replaced by the label color.
        val color = if (colorString != null) {
            try {
                "#$colorString".toColorInt()
            } catch (e: Exception) {
                logger.error(e)
                ContextCompat.getColor(context, R.color.text_label)
            }
        } else {
            ContextCompat.getColor(context, R.color.text_label)
        }
        return ForegroundColorSpan(color)
    }

    companion object : KLogging()
}
