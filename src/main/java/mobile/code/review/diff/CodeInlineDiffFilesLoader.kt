/*
 * Contract for loading one file's inline diff in a suspend call; the result may be null.
 */
package mobile.code.review.diff

import circlet.client.api.InlineDiff

interface CodeInlineDiffFilesLoader<File> {
    suspend fun loadInlineDiff(file: File): InlineDiff?
}
