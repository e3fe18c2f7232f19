/*
 * Stores values under string keys, one node per character below a shared root, and folds case
 * first when ignoreCase is set. add builds any missing nodes. remove drops one value and prunes
 * nodes left empty. searchMaxPrefix scans text from an offset for the longest stored prefix.
 */
package libraries.collections

import circlet.common.mentions.MentionData
import java.util.Locale

public abstract class Trie<T>(val ignoreCase: Boolean) {
    private val root = TrieNode<T>()

    fun add(data: T, name: String) {
        var p = root
        val key = name.normalize()
        for (c in key) p = p.children.getOrPut(c, { TrieNode<T>() })
        p.values.add(data)
    }

    @Suppress("UNCHECKED_CAST")
    fun remove(data: MentionData, name: String) {
        val path = mutableListOf<Pair<TrieNode<T>, Char>>()
        var p = root
        val key = name.normalize()
        for (c in key) {
            path.add(p to c)
            p = p.children[c] ?: return
        }
        // ArrayList.remove drops only the first equal value, so data added twice under one name
        // needs two removals.
        p.values.remove(data as T)

        // tidy up
        for (i in path.indices.reversed()) {
            // Walk back from the deepest node, unlinking each node that has no values and no
            // children, and stop at the first node still in use.
            if (p.values.isEmpty() && p.children.isEmpty()) {
                val parentAndC = path[i]
                p = parentAndC.first
                p.children.remove(parentAndC.second)
            } else {
                break
            }
        }
    }

    fun searchMaxPrefix(
        text: String,
        offset: Int = 0,
        breakAt: (Char) -> Boolean = { false }
    ): SearchPrefixResult<T> {
        if (offset >= text.length) {
            return SearchPrefixResult(offset, null)
        }
        var p = root
        var i = offset
        var lastFound: Pair<IntRange, List<T>>? = null
        while (i < text.length && !breakAt(text[i])) {
            // breakAt sees the raw character, and folding is done one character at a time here,
            // while add folds the whole string.
            val c = if (ignoreCase) text[i].lowercaseChar() else text[i]
            val node = p.getChild(c) ?: break
            p = node
            val values = p.values

            if (values.isNotEmpty()) {
                // With "ab" and "abcd" stored, text "abcx" records 0..1 at 'b' and fails at 'x'.
                // The result is stoppedAtIx 3 with that inclusive range and the node's own live
                // values list.
                lastFound = IntRange(offset, i) to values
            }
            i++
        }
        return SearchPrefixResult(i, lastFound)
    }

    fun String.normalize() = if (ignoreCase) lowercase(Locale.ROOT) else this

    public data class SearchPrefixResult<T>(
        public val stoppedAtIx: Int,
        public val result: Pair<IntRange, List<T>>?
    )
}
