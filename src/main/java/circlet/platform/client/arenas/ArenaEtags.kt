/*
 * Parses etag text: blank means EtagUnknown, otherwise a Long-valued EtagLong.
 */
package circlet.platform.client.arenas

fun parseEtag(str: String): Etag = if (str.isBlank()) {
    EtagUnknown
}
else {
    EtagLong(str.toLong())
}
