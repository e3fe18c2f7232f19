/*
 * Carries the details of one Python package version. The common fields required by
 * PackageVersionDetails sit alongside Python-specific data such as summary, description, keywords,
 * classifiers, project URLs, requirements and files. Its type is always the shared Python package
 * type.
 */
package circlet.packages.pypi

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * authors is a list kept beside the inherited single author, while authorFromPackageDetails and
 * authorEmail are plain strings rather than CPrincipal values.
 */
@ApiSerializable
public data class PythonPackageVersionDetails(
    override val repository: String,
    override val name: String,
    override val version: String,
    override val tags: List<String>?,
    override val created: Long,
    override val accessed: Long?,
    override val downloads: Long,
    override val pinned: Boolean,
    override val comment: String?,
    override val diskSize: Long,
    override val author: CPrincipal?,
    val authors: List<CPrincipal>?,
    override val origin: PackageOrigin?,
    override val metadata: Map<String, String>?,
    public val notNormalizedName: String,
    public val platform: String?,
    public val summary: String?,
    public val description: String?,
    public val descriptionContentType: String?,
    public val keywords: List<String>,
    public val homePage: String?,
    public val authorFromPackageDetails: String?,
    public val authorEmail: String?,
    public val maintainer: String?,
    public val maintainerEmail: String?,
    public val license: String?,
    public val classifiers: List<String>,
    public val projectUrls: List<PythonPackageUrl>,
    public val requiresDist: List<String>,
    public val requiresPython: String?,
    public val files: List<PythonPackageFile>,
) : PackageVersionDetails {
    /**
     * It is declared in the body, so it is left out of data-class equals, hashCode, copy and
     * toString, and every instance reports the same pythonPackageType.
     */
    override val type: PythonPackageType = pythonPackageType
}
