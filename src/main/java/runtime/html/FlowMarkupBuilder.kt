/*
 * Open base MarkupBuilder holding the HtmlBlockTag that subclasses write into through the
 * protected tag.
 */
package runtime.html

import kotlinx.html.HtmlBlockTag

open class FlowMarkupBuilder(protected val tag: HtmlBlockTag) : MarkupBuilder {

    companion object {}

    override fun String.addText() {
        TODO("Not yet implemented")
    }

}
