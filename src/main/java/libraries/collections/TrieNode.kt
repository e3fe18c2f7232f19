/*
 * A trie node: children keyed by character, plus the values stored at paths that end here.
 */
package libraries.collections

public class TrieNode<T> {
    val children = HashMap<Char, TrieNode<T>>()
    val values = arrayListOf<T>()
    fun getChild(c: Char) : TrieNode<T>? {
        return children[c]
    }
}
