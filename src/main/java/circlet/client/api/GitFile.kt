/*
 * Locates one tree entry by commit, path and blob, with optional properties.
 */
package circlet.client.api

data class GitFile(val commit: String, val path: String, val blob: String, val type: GitEntryType, val properties: GitFileProperties?)
