/*
 * Supplies a CommonMark block processor whose set of block starters depends on two flags, plus
 * three factories that each fix one combination of them. The full set puts GitHub tables and ATX
 * headers first and leaves out HTML blocks. Inline mode allows no block starters at all, or only
 * list markers when list skipping is also on. Each factory builds a new processor for every
 * ProductionHolder it is given, always with the base CommonMark constraints.
 */
package runtime.html.markdown

import org.intellij.markdown.flavours.commonmark.CommonMarkMarkerProcessor
import org.intellij.markdown.flavours.gfm.table.GitHubTableMarkerProvider
import org.intellij.markdown.parser.MarkerProcessor
import org.intellij.markdown.parser.MarkerProcessorFactory
import org.intellij.markdown.parser.ProductionHolder
import org.intellij.markdown.parser.constraints.CommonMarkdownConstraints
import org.intellij.markdown.parser.markerblocks.MarkerBlockProvider
import org.intellij.markdown.parser.markerblocks.providers.AtxHeaderProvider
import org.intellij.markdown.parser.markerblocks.providers.HtmlBlockProvider
import org.intellij.markdown.parser.markerblocks.providers.ListMarkerProvider

internal class SpaceMarkerProcessor(productionHolder: ProductionHolder,
                                    constraints: CommonMarkdownConstraints,
                                    private val isInline: Boolean = false,
                                    private val isSkipListInline: Boolean = false) : CommonMarkMarkerProcessor(productionHolder, constraints) {
    /**
     * Built once per processor from the parent's providers. The parent's ATX header provider is
     * filtered out so that only the copy placed ahead of it remains, and HTML blocks are not
     * recognised.
     */
    private val providers: List<MarkerBlockProvider<StateInfo>> =
        listOf<MarkerBlockProvider<StateInfo>>(GitHubTableMarkerProvider(), AtxHeaderProvider()) +
            super.getMarkerBlockProviders().filter {
                it !is AtxHeaderProvider &&
                        it !is HtmlBlockProvider
            }

    /**
     * Branch order matters: both flags give only list markers, and isInline alone gives an empty
     * list, so no block can start. isSkipListInline without isInline falls through to the full
     * list.
     */
    override fun getMarkerBlockProviders(): List<MarkerBlockProvider<StateInfo>> = when {
        (isInline && isSkipListInline) -> listOf(ListMarkerProvider())
        (isInline) -> listOf()
        else -> providers
    }

    /**
     * Builds the default, non-inline processor; SpaceMarkdownFlavour uses its shared instance.
     */
    class Factory : MarkerProcessorFactory {
        override fun createMarkerProcessor(holder: ProductionHolder): MarkerProcessor<*> =
            SpaceMarkerProcessor(
                holder,
                CommonMarkdownConstraints.BASE,
                false,
                false
            )
        /**
         * A factory holds no state, so one shared instance per factory serves every parse.
         */
        companion object { val instance = Factory() }
    }

    class InlineFactory : MarkerProcessorFactory {
        override fun createMarkerProcessor(holder: ProductionHolder): MarkerProcessor<*> =
            SpaceMarkerProcessor(
                holder,
                CommonMarkdownConstraints.BASE,
                true,
                false
            )
        companion object { val instance = InlineFactory() }
    }

    class SkipListInlineFactory : MarkerProcessorFactory {
        override fun createMarkerProcessor(holder: ProductionHolder): MarkerProcessor<*> =
            SpaceMarkerProcessor(
                holder,
                CommonMarkdownConstraints.BASE,
                true,
                true
            )
        companion object { val instance = SkipListInlineFactory() }
    }
}
