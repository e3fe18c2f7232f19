/*
 * Registers how article search results are shown in go-to-everything. The registration sits in the
 * object's init block, so it runs once, the first time the object is accessed. For each result the
 * presenter resolves the article and its author. It then builds an item keyed "blog/<id>", whose
 * details navigate to the post and whose subscore is the creation time in epoch milliseconds, so
 * newer posts carry larger subscores.
 */
package circlet.blogs

import circlet.blogs.api.GoToEverythingItemArticleDetails
import circlet.client.api.getDisplayNameForLanguage
import circlet.extensions.GotoItemPresenter
import circlet.extensions.itemPresentationTrait
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.m2.ui.ChatIcon
import circlet.platform.api.toEpochMillis
import circlet.platform.client.resolveOrThrow
import circlet.ui.CircletFontIconTypeface
import platform.client.ui.FontIcon
import runtime.batchSource.SectionModel
import runtime.date.formatRelativeTime

object GotoItemPresentationArticle {
    init {
        itemPresentationTrait.addFactoryForClass(GoToEverythingItemArticleDetails::class) { data ->
            object : GotoItemPresenter {
                override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem {
                    // Both this lookup and the author lookup use resolveOrThrow, so both
                    // references must be resolvable here.
                    val article = data.article.resolveOrThrow()
                    val gotoKey = "blog/${data.article.id}"

                    // Advanced search shows a compact icon together with the publication time
                    val (chatIcon: FontIcon, secondary: String?) = if (context.advancedSearchFlag.value)
                        Pair(CircletFontIconTypeface.blogSmall,
                            formatRelativeTime(article.created.toEpochMillis()))
                    else
                        Pair(CircletFontIconTypeface.blogLine, null)

                    val avatar = ChatIcon.FontIcon(chatIcon)


                    // When advanced search is off, secondary is null, so secondaryText is passed
                    // as null rather than as a list.
                    return GotoItem(
                        gotoKey,
                        weight,
                        article.title,
                        GotoBlogDetails(gotoKey, data.article.id, data, article.created.toEpochMillis()),
                        avatar,
                        section = model,
                        mainTextDetails = describePublished(
                            article.author.resolveOrThrow().getDisplayNameForLanguage(null),
                            article.created
                        ),
                        secondaryText = secondary?.let { listOf(it) },
                        primaryActionText = "Open post"
                    )
                }
            }
        }
    }
}
