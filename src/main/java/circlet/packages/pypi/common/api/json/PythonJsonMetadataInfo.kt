/*
 * Models a Python package's metadata record as a kotlinx.serialization class, so the generated
 * serializer can decode or encode it as one object.
 */
package circlet.packages.pypi.common.api.json

import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the input and take those defaults, such as an empty
 * DownloadStats() for downloads or false for yanked; under default Json settings, a missing
 * property without a default, even a nullable one, makes decoding fail.
 */
@Serializable
data class PythonJsonMetadataInfo(
     val author: String,
     val authorEmail: String,
     val bugtrackerUrl: String? = null,
     val classifiers: List<String>,
     val description: String,
     val descriptionContentType: String?,
     val docsUrl: String? = null,
     val downloadUrl: String? = null,
     val downloads: DownloadStats = DownloadStats(),
     val homePage: String,
     val keywords: String?,
     val license: String? = null,
     val maintainer: String?,
     val maintainerEmail: String?,
     val name: String,
     val packageUrl: String,
     val platform: String?,
     val projectUrl: String,
     val projectUrls: Map<String, String>?,
     val releaseUrl: String,
     val requiresDist: List<String>?,
     val requiresPython: String?,
     val summary: String,
     val version: String,
     val yanked: Boolean = false,
     val yankedReason: String? = null
)
