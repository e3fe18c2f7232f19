/*
 * Holds an upload URL and its string form fields, serializable through kotlinx.serialization.
 */
package circlet.packages.dart.common.api

import kotlinx.serialization.Serializable

@Serializable
data class NewVersionUpload(
    val url: String,
    val fields: Map<String, String>
)
