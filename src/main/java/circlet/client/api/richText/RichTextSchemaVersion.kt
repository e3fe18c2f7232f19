/*
 * Lists the known rich-text schema version strings, currently holding a single entry.
 */
package circlet.client.api.richText

object RichTextSchemaVersion {
    val versions = listOf("1.0.0")
}
