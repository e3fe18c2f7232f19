/*
 * Holds the metadata of one uploaded release file, covering digests, size, package type, upload
 * times and yank status, as a kotlinx-serializable value whose two timestamps are both converted
 * through InstantSerializer.
 */
package circlet.packages.pypi.common.api.json

import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input. A missing uploadTimeIso8601 copies the
 * already decoded uploadTime, and a missing downloads count becomes -1.
 */
@Serializable
data class PythonJsonReleaseInfo(
    val commentText: String? = null,
    val digests: Map<String, String>,
    val downloads: Int = -1,
    val filename: String,
    val hasSignature: Boolean = false,
    val md5Digest: String,
    val packageType: String,
    val pythonVersion: String,
    val requiresPython: String?,

    val requiresDist: List<String> = emptyList(),

    val size: Long,
    @Serializable(with = InstantSerializer::class)
    val uploadTime: Instant,
    @Serializable(with = InstantSerializer::class)
    val uploadTimeIso8601: Instant = uploadTime,
    val url: String,
    val yanked: Boolean = false,
    val yankedReason: String? = null
)
