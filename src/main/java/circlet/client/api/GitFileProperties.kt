/*
 * Holds nullable LFS and executable flags for a file, plus its list of attributes.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
data class GitFileProperties(
    val lfs: Boolean?,
    val executable: Boolean?,
    val attributes: List<GitFileAttribute>
)
