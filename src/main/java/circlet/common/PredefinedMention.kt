/*
 * Holds a mention key and description, lazily building "@{key,key,m}" markup.
 */
package circlet.common

data class PredefinedMention(val key: String, val description: String) {
    val regex : String by lazy { "@{${key},${key},m}" }
}
