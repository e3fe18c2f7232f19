/*
 * Turns package metadata, stored as MIME-style headers with an optional body, into a
 * PythonJsonMetadataInfo. toMimeMessage parses the raw bytes first; parseMetadata then reads each
 * field through two helpers. getHeaderValue returns an empty string for a missing header, while
 * getHeaderValueOrNull returns null for a missing or empty one. Only Name and Version are
 * mandatory.
 */
package circlet.packages.pypi.common.utils

import circlet.packages.pypi.common.PythonVersion
import circlet.packages.pypi.common.api.json.PythonJsonMetadataInfo
import java.io.ByteArrayInputStream
import java.util.Properties
import javax.mail.Session
import javax.mail.internet.MimeMessage

/**
 * Throws IllegalArgumentException when Version or Name is missing or empty, when Version does not
 * parse, or when a Project-URL has no comma.
 */
fun parseMetadata(message: MimeMessage): PythonJsonMetadataInfo {
    //skip metadata-version

    val version = getHeaderValueOrNull(message, "Version") ?: throw IllegalArgumentException(
        "Invalid metadata: missing version part"
    )
    val versionObject = PythonVersion.parse(version) ?: throw IllegalArgumentException(
        "Invalid metadata: version parameter is invalid"
    )

    // Optional single-valued fields become "" when absent, and only the first header of each name
    // is read.
    val author = getHeaderValue(message, "Author")
    val authorEmail = getHeaderValue(message, "Author-email")

    // Every Classifier header is kept in order, and the list is empty when there are none.
    val classifiers: List<String> = message.getHeader("Classifier")?.toList() ?: emptyList()

    // When there is no Description header, the message body is used instead; a body that is not a
    // String makes the cast throw ClassCastException.
    val description = getHeaderValueOrNull(message, "Description") ?: (message.content as String)
    val descriptionContentType = getHeaderValue(message, "Description-Content-Type")

    val downloadUrl = getHeaderValue(message, "Download-URL")
    val homePage = getHeaderValue(message, "Home-page")
    val keywords = getHeaderValue(message, "Keywords")
    val license = getHeaderValue(message, "License")

    val maintainer = getHeaderValue(message, "Maintainer")
    val maintainerEmail = getHeaderValue(message, "Maintainer-email")

    val name: String = getHeaderValueOrNull(message, "Name") ?: throw IllegalArgumentException(
        "Invalid metadata: missing name part"
    )
    val platform = getHeaderValue(message, "Platform")
    // Each entry is split at its first comma and both halves are trimmed, so "Docs, docs-url"
    // becomes "Docs" to "docs-url". When a label repeats, associate keeps the last one.
    val projectUrls: Map<String, String> = message.getHeader("Project-URL")?.toList()?.associate {
        it.takeIf {it.contains(",")}?.let { pu ->
            pu.substringBefore(",").trim() to pu.substringAfter(",").trim()
        } ?: throw IllegalArgumentException("$it is not a valid project URL")
    } ?: emptyMap()
    // Unlike classifiers, this stays null when no Requires-Dist header exists.
    val requiresDist: List<String>? = message.getHeader("Requires-Dist")?.toList()
    val requiresPython = getHeaderValue(message, "Requires-Python")
    val summary = getHeaderValue(message, "Summary")

    // releaseUrl receives the parsed version's string, not a URL from the headers.
    val releaseUrl = versionObject.versionString

    return PythonJsonMetadataInfo(
        requiresDist = requiresDist,
        maintainer = maintainer,
        keywords = keywords,
        requiresPython = requiresPython,
        summary = summary,
        description = description,
        projectUrls = projectUrls,
        descriptionContentType = descriptionContentType,
        authorEmail = authorEmail,
        classifiers = classifiers,
        maintainerEmail = maintainerEmail,
        name = name,
        platform = platform,
        homePage = homePage,
        license = license,
        downloadUrl = downloadUrl,
        author = author,
        releaseUrl = releaseUrl
    )
}

internal fun toMimeMessage(bytes: ByteArray): MimeMessage {
    val props: Properties = System.getProperties()
    // The session is built from the JVM system properties with no authenticator, and is used only
    // to parse headers and body from the byte stream.
    val session = Session.getInstance(props, null)
    return MimeMessage(session, ByteArrayInputStream(bytes))
}

internal fun getHeaderValue(message: MimeMessage, name: String): String {
    return message.getHeader(name)?.firstOrNull() ?: ""
}

internal fun getHeaderValueOrNull(message: MimeMessage, name: String): String? {
    return message.getHeader(name)?.firstOrNull()?.takeIf { it.isNotEmpty() }
}
