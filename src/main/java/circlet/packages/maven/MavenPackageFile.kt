package circlet.packages.maven

import circlet.packages.api.files.PackageFile

/**
 * A file in a Maven package version, with size and modification time as longs.
 */
class MavenPackageFile(
    val name: String,
    val size: Long,
    val modified: Long,
    val checksums: List<MavenChecksum>
) : PackageFile
