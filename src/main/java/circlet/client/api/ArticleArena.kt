/*
 * Declares the single arena of article records, under the prefix ArticleMain.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ArticleArena : Arena<ArticleRecord> {
    override val prefix: String = "ArticleMain"
    override val isSingle: Boolean = true
}
