/*
 * Builds star keys by appending a kind's value to the arena prefix. For example, a kind with value
 * 3 gives star3.
 */
@file:JvmName("StarKt")

package circlet.client.api

import circlet.common.star.StarredItemKind

fun starKey(kind: StarredItemKind): String = StarArena.prefix + kind.value

fun StarredItemKind.toStarKey(): String = starKey(this)

private val kindsByValue = linkedMapOf<Int, StarredItemKind>().also {
    for (k in StarredItemKind.values()) {
        it[k.value] = k
    }
}
