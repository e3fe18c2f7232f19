/*
 * Declares the arena for article records, identified by the kbArticle- prefix.
 */
package circlet.kb

import circlet.platform.api.Arena

object KbArticleArena : Arena<KB_Article> {
    override val prefix: String get() = "kbArticle-"
}
