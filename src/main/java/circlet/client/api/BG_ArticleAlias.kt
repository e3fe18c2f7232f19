/*
 * Plain holder of an alias string and its creation KDateTime.
 */
package circlet.client.api

import circlet.platform.api.KDateTime

class BG_ArticleAlias(
    val alias: String,
    val created: KDateTime
)
