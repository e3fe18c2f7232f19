/*
 * Holds the full details of one version of a Dart package: the fields every package version
 * exposes, plus Dart-specific descriptive text, links and four dependency lists. Its equals,
 * hashCode and toString each walk the fields in constructor order. A field added to the
 * constructor must therefore be added to all three, or equal objects could hash differently. Each
 * dependency list holds DartPackageDependency values, and their own equality feeds into the list
 * comparison here.
 */
package circlet.packages.dart

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageVersionDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * Equality and hashing cover every constructor field; type is left out because it is always
 * DEFAULT.
 */
@ApiSerializable
public class DartPackageVersionDetails(
    public override val repository: String,
    public override val name: String,
    public override val version: String,

    public override val tags: List<String>?,
    public override val created: Long,
    public override val accessed: Long?,
    public override val downloads: Long,
    public override val pinned: Boolean,
    public override val comment: String?,

    public override val diskSize: Long,

    public override val author: CPrincipal?,
    public val authors: List<CPrincipal>?,

    public override val origin: PackageOrigin?,
    public override val metadata: Map<String, String>?,

    public val description: String,
    public val homePage: String,

    public val repositoryUrl: String,
    public val issueTracker: String,
    public val documentation: String,
    public val license: String,
    public val readme: String,
    public val changelog: String,

    public val dependencies: List<DartPackageDependency>?,
    public val devDependencies: List<DartPackageDependency>?,
    public val dependencyOverrides: List<DartPackageDependency>?,
    public val environment: List<DartPackageDependency>?,
) : PackageVersionDetails {
    /**
     * Not a constructor parameter, so callers cannot set it, and every instance shares the same
     * DEFAULT object.
     */
    public override val type: DartPackageType = DEFAULT

    /**
     * Folds each field into a running Int with the 31 multiplier, which wraps silently on
     * overflow; a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = repository.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        // A null list adds 0 while an empty list adds 1, matching equals, which also treats null
        // and empty as different.
        result = 31 * result + (tags?.hashCode() ?: 0)
        // A Long hash folds the high and low 32 bits together, so created = 5 contributes 5.
        result = 31 * result + created.hashCode()
        result = 31 * result + (accessed?.hashCode() ?: 0)
        result = 31 * result + downloads.hashCode()
        // The Boolean is mapped to 1 or 0 by hand rather than through Boolean.hashCode.
        result = 31 * result + (if (pinned) 1 else 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        result = 31 * result + diskSize.hashCode()
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (authors?.hashCode() ?: 0)
        result = 31 * result + (origin?.hashCode() ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + description.hashCode()
        result = 31 * result + homePage.hashCode()
        result = 31 * result + repositoryUrl.hashCode()
        result = 31 * result + issueTracker.hashCode()
        result = 31 * result + documentation.hashCode()
        result = 31 * result + license.hashCode()
        result = 31 * result + readme.hashCode()
        result = 31 * result + changelog.hashCode()
        result = 31 * result + (dependencies?.hashCode() ?: 0)
        result = 31 * result + (devDependencies?.hashCode() ?: 0)
        result = 31 * result + (dependencyOverrides?.hashCode() ?: 0)
        result = 31 * result + (environment?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the full readme and changelog, so the output may be long.
     */
    override fun toString(): String {
        return "DartPackageVersionDetails(repository=$repository, name=$name, version=$version, tags=$tags, created=$created, accessed=$accessed, downloads=$downloads, pinned=$pinned, comment=$comment, diskSize=$diskSize, author=$author, authors=$authors, origin=$origin, metadata=$metadata, description=$description, homePage=$homePage, repositoryUrl=$repositoryUrl, issueTracker=$issueTracker, documentation=$documentation, license=$license, readme=$readme, changelog=$changelog, dependencies=$dependencies, devDependencies=$devDependencies, dependencyOverrides=$dependencyOverrides, environment=$environment)"
    }

    /**
     * Compares fields one by one in declaration order and returns false at the first difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DartPackageVersionDetails) return false

        if (repository != other.repository) return false
        if (name != other.name) return false
        if (version != other.version) return false
        // Lists compare element by element and in order, so the same tags in another order make
        // the objects unequal.
        if (tags != other.tags) return false
        if (created != other.created) return false
        if (accessed != other.accessed) return false
        if (downloads != other.downloads) return false
        if (pinned != other.pinned) return false
        if (comment != other.comment) return false
        if (diskSize != other.diskSize) return false
        if (author != other.author) return false
        if (authors != other.authors) return false
        if (origin != other.origin) return false
        if (metadata != other.metadata) return false
        if (description != other.description) return false
        if (homePage != other.homePage) return false
        if (repositoryUrl != other.repositoryUrl) return false
        if (issueTracker != other.issueTracker) return false
        if (documentation != other.documentation) return false
        if (license != other.license) return false
        if (readme != other.readme) return false
        if (changelog != other.changelog) return false
        // Dependency lists compare each DartPackageDependency by name and version, again in order.
        if (dependencies != other.dependencies) return false
        if (devDependencies != other.devDependencies) return false
        if (dependencyOverrides != other.dependencyOverrides) return false
        if (environment != other.environment) return false

        return true
    }
}
