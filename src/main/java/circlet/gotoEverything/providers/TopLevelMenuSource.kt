/*
 * Supplies the top-level navigation commands registered on TopLevelGotoCommandsEP as weighted,
 * paged goto items. The constructor starts extension loading on the Ui dispatcher, and each load
 * suspends until that finishes. Load then filters the extensions by workspace feature flags,
 * scores each command's path text against the query, packs the score and context bits into a
 * weight, and sorts and pages the result.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.TopLevelContextData
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.extensions.ExtensionModuleLoader
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.integerQueryToInt
import runtime.batchSource.subListPage
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitTrue

class TopLevelMenuSource(
    lifetime: Lifetime,
    private val context: GotoSourceContext,
    private val section: SectionModel
) :
    BatchSourceProviderBase<GotoItem, Int>(context.workspace.client, lifetime),
    WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Set after ExtensionModuleLoader.init returns, so no query runs before that.
     */
    private val ready = PropertyImpl(false)

    init {
        launch(Ui) {
            ExtensionModuleLoader.init()
            ready.value = true
        }
    }

    override suspend fun load(
            lifetime: Lifetime,
            query: BatchQuery<Int>
    ): BatchSourceResponse<GotoItem> {
        ready.awaitTrue(lifetime)

        val textQuery = query.matcher.text.trim()
        // Starts as the query offset; the page size is added later to form the reported total.
        var total = query.integerQueryToInt()

        val ctxTrigger = textQuery.contains("/")
        val fullQuery = query.inclusive
        // A slash in the text or an inclusive query turns on context matching, which also lets
        // empty text through.
        val considerCtx = ctxTrigger || fullQuery

        val text = query.matcher
        if (!text.isEmpty || considerCtx) {
            val matcher = text.contextMatcher()
            val extensions = TopLevelGotoCommandsEP.extensions
            val commands = extensions.filter { ext ->
                val ff = ext.featureFlags
                // Keeps an extension only if at least one of its flags is on, so an empty list
                // excludes it, and none of its excluded flags is on; a null list passes its check.
                val okff = ff == null || ff.any { f -> context.workspace.featureFlags[f].value }

                val nff = ext.noFeatureFlags
                val okfnf = if (nff == null) true else nff.none { f -> context.workspace.featureFlags[f].value }
                okff && okfnf
            }
            val items = commands.mapNotNull { e ->
                val section = e.context
                var pathText = e.description
                // Inclusive queries score the bare description; otherwise a slash or an "in:
                // /<context name>" prefix is added, using the extension's own context.
                if (!fullQuery) {
                    pathText = if (ctxTrigger) {
                        "/$pathText"
                    } else {
                        "in: /${section.name} $pathText"
                    }
                }

                val r = matcher.matchScore(pathText)
                // An empty matcher keeps every command.
                if (r <= 0 && !matcher.isEmpty) {
                    null
                } else {
                    fun Boolean.toFlag(flag: Int) = if (this) flag else 0
                    // match score combined with the context and presentation bits
                    val flags =
                        r or
                        // Example: score 0x20 without context gives 0x800020; with context, an
                        // empty matcher and score 0 gives 0x10980002.
                        considerCtx.toFlag(0x10000000) or
                        (considerCtx && matcher.isEmpty).toFlag(0x180002) or
                        0x800000

                    TopLevelContextData(section.name).toGotoItem(flags, e, true, this@TopLevelMenuSource.section)
                }
            }.sortedWith(comparator)

            // Pages by the query's offset and limit over the full sorted list.
            val pageItems = subListPage(query.integerQueryToInt(), query.limit, items)
            total += pageItems.size

            // totalCount counts all registered extensions, before flag filtering.
            return BatchSourceResponse(pageItems, total, totalCount = extensions.size)
        }

        // Empty text without context returns nothing, and the total stays at the offset.
        return BatchSourceResponse(query.integerQueryToInt())
    }

    override val hasPending: Boolean get() = false
    override val isDone: Boolean get() = false
}
