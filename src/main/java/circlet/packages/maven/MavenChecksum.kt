/*
 * A file checksum given as an algorithm name and its value.
 */
package circlet.packages.maven

import circlet.packages.api.files.FileChecksum

class MavenChecksum(val algorithm: String, val value: String) : FileChecksum
