/*
 * The kinds of match an emoji search hit reports in EmojiSearchMatchData.
 */
package circlet.client.api

enum class EmojiSearchMatchType {
    Name,
    OtherName,
    Emoticon,
    Unicode
}
