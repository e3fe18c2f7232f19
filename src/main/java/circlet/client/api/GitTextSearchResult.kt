/*
 * Serializable-free result of a git text search: each occurrence pairs a file and its content with
 * a list of text ranges.
 */
package circlet.client.api

import runtime.batch.Batch
import runtime.text.TextRange

public class GitTextSearchResult(
    val occurrences: Batch<Occurrence>,
) {
    public class Occurrence(
        public val file: GitFile,
        public val content: FileContent,
        public val lines: List<TextRange>
    )
}
