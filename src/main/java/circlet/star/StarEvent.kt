/*
 * Value object recording that one target of a kind was starred or unstarred.
 */
package circlet.star

import circlet.common.star.StarredItemKind

data class StarEvent(val target: String, val kind: StarredItemKind, val starred: Boolean)
