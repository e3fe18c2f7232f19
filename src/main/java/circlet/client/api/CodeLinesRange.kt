/*
 * Sealed marker implemented by code folds and Markdown widget ranges.
 */
package circlet.client.api

sealed interface CodeLinesRange
