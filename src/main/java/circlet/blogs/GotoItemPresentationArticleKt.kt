/*
 * Builds a post's detail line: the author's name followed by the creation time in compact relative
 * form.
 */
@file:JvmName("GotoItemPresentationArticleKt")

package circlet.blogs

import circlet.platform.api.KDateTime
import circlet.platform.api.toEpochMillis
import runtime.date.DateTimeMode
import runtime.date.formatRelativeTime

fun describePublished(articleAuthor: String, articleDate: KDateTime) =
    "Published by $articleAuthor, ${formatRelativeTime(articleDate.toEpochMillis(), DateTimeMode.COMPACT)}"
