/*
 * Locates a discussion within a repository revision; the file, both line numbers and the
 * interpolation state may be null.
 */
package circlet.code.api

import circlet.client.api.ProjectKey

data class CodeDiscussionAnchor(
    val project: ProjectKey,
        val repository: String, val revision: String, val filename: String?,
        val line: Int?, val oldLine: Int?,
        val interpolatedLineState: InterpolatedLineState? = null
)
