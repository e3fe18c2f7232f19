/*
 * Block-list entry built from a pattern string, which lacks val and is not stored.
 */
package circlet.client.api

@Suppress("unused")
class UnfurlsBlockListEntry(pattern : String)
