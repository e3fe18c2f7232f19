/*
 * Reads a remote Python package index over HTTP and re-uploads chosen releases to the endpoint
 * given by uploadUrl. The simple index HTML is parsed into package names and per-package file
 * lists, and the JSON API supplies per-version metadata. Lookups go through getResponseOrNull,
 * which turns client errors into null except 401/403, which become a permission error.
 * copyPackageVersion prefers JSON metadata with its listed digests and otherwise falls back to
 * downloadVersionInfoFromSimpleIndex, which hashes each file itself and reads metadata from the
 * archive; both paths end in uploadPythonPackage.
 */
package circlet.packages.pypi.common.storage

import circlet.packages.api.PackagesPermissionDeniedException
import circlet.packages.common.utils.getResponseBlob
import circlet.packages.pypi.common.PythonVersion
import circlet.packages.pypi.common.api.json.PythonJsonMetadata
import circlet.packages.pypi.common.api.json.PythonJsonMetadataInfo
import circlet.packages.pypi.common.metadata.PythonPackageFileType
import circlet.packages.pypi.common.metadata.PythonPackageFilesIndex
import circlet.packages.pypi.common.metadata.PythonSimpleIndex
import circlet.packages.pypi.common.utils.PythonPackageUtils
import circlet.packages.pypi.common.utils.extractSdistMetadata
import circlet.packages.pypi.common.utils.extractWhlMetadata
import circlet.packages.pypi.common.utils.getArchiveExtension
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.InputProvider
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.isSuccess
import io.ktor.utils.io.nio.asInput
import libraries.io.blobs.BlobRequestContent
import libraries.io.storage.Blob
import libraries.io.toHex
import libraries.ktor.blobs.DigestsRequestContent
import libraries.ktor.channels.drain
import org.jsoup.parser.Parser
import runtime.utils.withBackoff
import java.util.NoSuchElementException
import kotlin.io.use

/**
 * indexUrl is the simple index root, jsonApiUrl the JSON API root, and repositoryName is used only
 * in permission error messages; uploadUrl may be null, in which case every upload fails.
 */
open class PythonClientIndex(
    private val client: HttpClient,
    private val indexUrl: String,
    private val jsonApiUrl: String,
    private val uploadUrl: String?,
    private val repositoryName: String?,
) : PythonSingleSourceIndex {

    /**
     * Checks read access by fetching the simple index; a 403 becomes
     * PackagesPermissionDeniedException, and unlike getResponseOrNull a 401 is not mapped here.
     */
    suspend fun ping() {
        try {
            getSimpleIndex()
        } catch (e: Exception) {
            val cause = e.cause
            if (e is ClientRequestException && e.response.status == HttpStatusCode.Forbidden) {
                throw PackagesPermissionDeniedException("Read access has not been granted for the repository ($repositoryName)")
            }
            // Unwraps one level: an exception with a cause is replaced by that cause, otherwise
            // the original is rethrown.
            throw cause ?: e
        }
    }

    /**
     * Example: an href of "/simple/requests/" loses its trailing slash to give "/simple/requests",
     * and the text after the last slash gives "requests".
     */
    open suspend fun getSimpleIndex(): PythonSimpleIndex {
        val originalIndexRow = withBackoff(client, 1, {
            header("Accept", "text/html,application/html")
            url(indexUrl)
        }) { response -> response.bodyAsText() }

        // every link of the simple index points to a package folder, its last path segment is the package name
        val packageNames = Parser.parse(originalIndexRow, "").body().children()
            .eachAttr("href")
            .map { it.removeSuffix("/").substringAfterLast("/") }
        // isPackageAvailable runs once per parsed name, and only names for which it returns true
        // are kept, in page order.
        return PythonSimpleIndex(packageNames.filter { packageName -> isPackageAvailable(packageName) })
    }

    /**
     * Returns null when the package page fails with a client error other than 401 or 403.
     */
    suspend fun getPackageFilesIndex(packageName: String): PythonPackageFilesIndex? {
        val packageUrl = "$indexUrl/$packageName"
        return getResponseOrNull({
            header("Accept", "text/html,application/html")
            url(packageUrl)
        }) { response ->
            val baseUrl = if (packageUrl.endsWith("/")) packageUrl else "$packageUrl/"
            PythonPackageFilesIndex.parse(response.body<String>(), baseUrl)
        }
    }

    /**
     * The URL has the form jsonApiUrl/name/version/json; a missing version yields null rather than
     * an exception.
     */
    suspend fun getJsonMetadata(packageName: String, version: PythonVersion): PythonJsonMetadata? {
        return getResponseOrNull({
            url("$jsonApiUrl/$packageName/$version/json")
        }) { response -> response.body<PythonJsonMetadata?>() }
    }

    suspend fun getLatestJsonMetadata(packageName: String): PythonJsonMetadata? {
        return getResponseOrNull({
            url("$jsonApiUrl/$packageName/json")
        }) { response -> response.body<PythonJsonMetadata?>() }
    }

    /**
     * Matches the file by exact name; throws NoSuchElementException both when the package page is
     * missing and when no file has that name.
     */
    suspend fun getPackageFile(packageName: String, fileName: String): Blob {
        val file = getPackageFilesIndex(packageName)?.files?.firstOrNull { it.name == fileName }
            ?: throw NoSuchElementException("Blob $fileName not found")
        return getResponseBlob(file.url, file.name, null)
    }

    /**
     * Client errors 401 and 403 become PackagesPermissionDeniedException, any other
     * ClientRequestException gives null, and other exception types propagate unchanged.
     */
    private suspend fun <T> getResponseOrNull(
        request: suspend HttpRequestBuilder.() -> Unit = {},
        response: suspend (HttpResponse) -> T,
    ): T? {
        return try {
            withBackoff(client, 3, request, response)
        } catch (e: ClientRequestException) {
            if (e.response.status == HttpStatusCode.Unauthorized || e.response.status == HttpStatusCode.Forbidden) {
                throw PackagesPermissionDeniedException("Read access has not been granted for the repository ($repositoryName)")
            }
            null
        }
    }

    suspend fun copyPackageVersion(index: PythonIndex, packageName: String, version: PythonVersion) {
        val metadata = getJsonMetadata(packageName, version)
        // No JSON metadata for this version means the files are taken from the simple index
        // instead.
        if (metadata == null) {
            downloadVersionInfoFromSimpleIndex(index, packageName, version)
            return
        }
        // Files are downloaded and uploaded one at a time, using the md5 and sha256 listed in the
        // metadata; a failure midway leaves earlier files already uploaded.
        for (releaseInfo in metadata.urls) {
            val blob = getResponseBlob(releaseInfo.url, releaseInfo.filename, null)
            uploadPythonPackage(
                info = metadata.info,
                fileType = releaseInfo.packageType,
                fileName = releaseInfo.filename,
                pythonVersion = releaseInfo.pythonVersion,
                content = BlobRequestContent(blob),
                md5 = releaseInfo.digests.md5,
                sha256 = releaseInfo.digests.sha256,
            )
        }
    }

    /**
     * Only files whose parsed version equals the requested one are processed; digests are computed
     * locally because the simple index supplies none here.
     */
    suspend fun downloadVersionInfoFromSimpleIndex(index: PythonIndex, packageName: String, version: PythonVersion) {
        val filesIndex = getPackageFilesIndex(packageName)
            ?: throw NoSuchElementException("Index of package $packageName not found")
        filesIndex.files
            .filter { it.version == version }
            .forEach { fileData ->
                val fileUrl = fileData.url
                val name = fileUrl.substringAfterLast("/", fileUrl)
                // A ".tar.gz" name gets a tar+gzip type, a whl a zip type, and any other name
                // passes null.
                val contentType = when {
                    fileData.name.endsWith(".tar.gz") -> "application/tar+gzip"
                    fileData.name.getArchiveExtension() == "whl" -> "application/zip"
                    else -> null
                }
                // The file's full URL is passed as the location.
                val blob = getResponseBlob(fileUrl, fileData.name, contentType)
                // The digest wrapper reads a fresh Blob from the download, so the same download is
                // read again later for metadata and upload.
                val countingBlob = DigestsRequestContent(
                    BlobRequestContent(blob.toBlob()),
                    listOf("md5", "sha256")
                )
                // Reading the channel to its end passes every byte through the digest wrapper
                // before the digests are looked up.
                countingBlob.openChannel().use { it.drain() }
                // Digests become hex strings for the upload form; a missing algorithm fails with
                // IllegalStateException.
                val md5 = (countingBlob.digests["md5"] ?: error("Missing md5 digest")).toHex()
                val sha256 = (countingBlob.digests["sha256"] ?: error("Missing sha256 digest")).toHex()

                // for whl and sdist the metadata is parsed from the downloaded file
                val fileType = blob.name.getArchiveExtension()
                // The branch is chosen by the archive extension of the downloaded name, so any
                // other extension throws and stops the remaining files of this version.
                when (fileType) {
                    "whl" -> {
                        // The python tag comes from the named group pythonTag; a name that does
                        // not match the wheel pattern throws IllegalArgumentException.
                        val parsedFilename = PythonPackageUtils.wheelFilenamePattern.find(blob.name)?.let { match ->
                            ParsedWhlFilename(match.groups["pythonTag"]?.value ?: error("Can't find named group"))
                        } ?: throw IllegalArgumentException("Invalid whl filename")
                        val metadata = blob.toBlob().extractWhlMetadata()
                        uploadPythonPackage(
                            info = metadata,
                            fileType = PythonPackageFileType.distribution,
                            fileName = blob.name,
                            pythonVersion = parsedFilename.pythonVersion,
                            content = BlobRequestContent(blob),
                            md5 = md5,
                            sha256 = sha256,
                        )
                    }
                    "tar.gz" -> {
                        // Sdist uploads pass no python version, so the form omits pyversion.
                        val metadata = blob.toBlob().extractSdistMetadata()
                        uploadPythonPackage(
                            info = metadata,
                            fileType = PythonPackageFileType.source,
                            fileName = blob.name,
                            md5 = md5,
                            sha256 = sha256,
                            content = BlobRequestContent(blob),
                        )
                    }
                    else -> throw IllegalArgumentException("Can't process ${blob.name} using simple index only")
                }
            }
    }

    /**
     * Sends a multipart upload form with fixed action, protocol and metadata version fields; a
     * null uploadUrl fails with IllegalStateException before any request is made.
     */
    open suspend fun uploadPythonPackage(
        info: PythonJsonMetadataInfo,
        fileType: PythonPackageFileType,
        fileName: String,
        pythonVersion: String? = null,
        content: BlobRequestContent,
        md5: String,
        sha256: String,
    ) {
        val uploadUrl = checkNotNull(uploadUrl) { "Upload url must be specified to upload python package" }
        // The channel is opened once and wrapped in a single Input that the provider returns for
        // the content part.
        val input = content.openChannel().asInput()
        val requestContent = InputProvider { input }
        val response = client.submitFormWithBinaryData(uploadUrl, formData {
            append(":action", "file_upload")
            append("protocol_version", "1")
            append("metadata_version", "2.1")
            append("name", info.name)
            append("version", info.version)
            append("filetype", fileType.typeName)
            // pyversion is added only when a version is given.
            pythonVersion?.let { append("pyversion", it) }
            append("md5_digest", md5)
            append("sha256_digest", sha256)
            append("content", requestContent, Headers.build {
                // The file name sent to the server comes from this header, not from the content.
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            })
        })
        if (response.status.isSuccess()) {
            return
        }
        // Any non-success status becomes a ClientRequestException carrying the response body text.
        throw ClientRequestException(response, response.bodyAsText())
    }
}
