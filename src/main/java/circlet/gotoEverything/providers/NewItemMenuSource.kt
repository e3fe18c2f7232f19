/*
 * Builds the "New …" entries of the goto popup from the workspace's frontend extension menu items
 * plus the built-in createItems list. load parses the query into a submenu switch and a filter
 * text. It keeps the items that pass isVisible for the Global.Create sections and score against
 * that text, and turns each into a GotoItem that opens a URL or runs a command. Submenu flags and
 * a fixed bit are ORed into each score. The list is then sorted with the base comparator, and one
 * page is cut from it using the integer cursor as the offset.
 */
package circlet.gotoEverything.providers

import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.NewItemActionData
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.ExecuteItem
import circlet.gotoEverything.GotoIconSize
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.gotoEverything.NavigateToItem
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface
import libraries.coroutines.extra.Lifetime
import platform.client.ui.AnyFontIcon
import platform.common.themes.CommonTheme
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.integerQueryToInt
import runtime.batchSource.subListPage
import runtime.matchers.createMatcher
import runtime.routing.Location

class NewItemMenuSource(lifetime: Lifetime, val context: GotoSourceContext, val sectionModel: SectionModel) : BatchSourceProviderBase<GotoItem, Int>(context.workspace.client, lifetime), WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Only menu items whose key is one of these pass the section check in isVisible.
     */
    val menuSections = setOf("Global.Create", "Global.Create.Top")

    override val isDone: Boolean get() = false

    /**
     * Pending state follows the experimental search UI flag, read at each access.
     */
    override val hasPending: Boolean
        get() =
            context.workspace.featureFlags.isFeatureEnabled(AppFeatureFlag.AdvancedSearchExperimentalUi).value

    val isExclusive: Boolean
        get() = false

    override suspend fun load(lifetime: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem> {
        // An inclusive query uses the raw text as the filter with the submenu on; otherwise a
        // prefix picks the mode. For example "a + task" gives "task", "New issue" gives "issue",
        // and "create doc" gives "doc" only when the advanced search flag is set; any other text
        // is kept trimmed with the submenu off.
        val (showSubmenu, filterText) = if (query.inclusive) true to query.matcher.text
        else {
            val filterText = query.matcher.text.trim()
            when {
                filterText.contains('+') -> true to filterText.substringAfter('+').trim()
                filterText.startsWith("new", true) -> true to filterText.substring(3).trim()
                filterText.startsWith(
                    "create",
                    true
                ) && context.advancedSearchFlag.value -> true to filterText.substring(
                    6
                ).trim()
                else -> false to filterText
            }
        }

        // With the experimental UI flag on, items are listed even without a submenu prefix.
        val showItems = showSubmenu || context.workspace.featureFlags
            .flag(AppFeatureFlag.AdvancedSearchExperimentalUi).value

        // An empty matcher with nothing to show yields no items.
        val items = if (!query.matcher.isNotEmpty() && !showItems) emptyList() else {
            // score bits that mark submenu results
            var flags = 0
            if (showSubmenu) flags = flags or 0x10000000
            if (showSubmenu && filterText.isEmpty()) flags = flags or 0x10180002
            val matcher = createMatcher(
                filterText, context.workspace.featureFlags.isFeatureEnabled(
                    AppFeatureFlag.GotoMentionsNewMatchAlgorithm
                ).value, prefetchCount = 10
            )

            // If the filter starts with a section prefix, that prefix and a space are put before
            // each name, so the prefix itself also matches.
            val sectionText =
                sectionModel.sectionPrefixes.find { matcher.text.startsWith(it, true) }
                    ?.let { "$it " } ?: ""

            // A missing appSettings makes the whole chain null, which ends as an empty list.
            context.workspace.appSettings?.frontendExtensions
                ?.flatMap {
                    it.menuExtensions.toList()
                }?.plus(createItems)
                ?.filter {
                    it.isVisible(context.workspace, menuSections)
                }
                ?.mapNotNull {
                    val score = matcher.score("$sectionText${it.name}")
                    // A positive score keeps an item; with showItems and an empty filter, every
                    // visible item is kept even at score zero.
                    if (score > 0 || showItems && matcher.isEmpty()) {
                        val action = NewItemActionData(it.key, it.name)

                        // A URL wins over a command; with neither, the item has no goto.
                        val goto = it.url?.let { path -> NavigateToItem(action.key + action.name, Location(path), action) }
                                   ?: it.executeAction?.let { command -> ExecuteItem(action.key + action.name, command, action) }

                        val icon = it.icon?.let { ChatIcon.FontIcon(AnyFontIcon(it, 'a', CircletFontIconTypeface), withBackground = false, tint = CommonTheme.white.primaryText, tintOnSelect = CommonTheme.blue.mistyRose) }

                        GotoItem(
                            key = action.key + action.name,
                            score = score or flags or 0x800000,
                            text = "New ${action.name}",
                            goto = goto,
                            icon = icon,
                            iconSize = GotoIconSize.Small,
                            indicatorIcon = CircletFontIconTypeface.createOutlineSmall,
                            indicatorExpand = true,
                            section = sectionModel
                        )
                    } else null
                }
        } ?: emptyList()

        val result = items.sortedWith(comparator)
        // The integer cursor is the offset, and the next cursor is that offset plus the page size.
        val page = subListPage(query.integerQueryToInt(), query.limit, result)
        return BatchSourceResponse(page, query.integerQueryToInt() + page.size)
    }
}
