/*
 * Carries an ObjectInfo name and path plus an absolutePath flag, compared by value.
 */
package circlet.packages.maven.common.client

import libraries.io.storage.ObjectInfo

data class RemoteMavenObjectInfo(
    override val name: String,
    override val path: String,
    val absolutePath: Boolean,
) : ObjectInfo
