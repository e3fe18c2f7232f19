/*
 * Inline unfurl details that point at a project package repository, with a package name and
 * version that may each be null.
 */
package circlet.packages.api.unfurl

import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class UnfurlDetailsPackageDetails(
    public val repoRef: Ref<ProjectPackageRepository>,
    public val packageName: String?,
    public val packageVersion: String?,
) : InlineUnfurlDetails
