/*
 * Sealed base type for file content diffs, and it declares no members of its own.
 */
package circlet.client.api

sealed class FileContentDiff
