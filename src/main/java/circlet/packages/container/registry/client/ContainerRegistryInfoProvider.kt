/*
 * Builds a ContainerManifest from a repository path and a reference name. The first path segment
 * selects the repository, and the reference name is turned into a digest. The blob under that
 * digest is read fully into bytes. Those bytes are then parsed together with a content provider
 * over the same repository's blobs.
 */
package circlet.packages.container.registry.client

import circlet.packages.container.model.ContainerManifest
import circlet.packages.container.registry.ContainerRepository
import circlet.packages.container.registry.info.RepositoryBlobsContentProvider
import circlet.packages.container.registry.model.Digest

import libraries.ktor.channels.readBytes

class ContainerRegistryInfoProvider {
    // !!! method under disgustingly heavy construction
    suspend fun getRepositoryManifest(repositoryPath: String, referenceName: String): ContainerManifest {
        // Only the first "/"-separated segment is used, so "team/app/image" gives the context
        // "team". An empty path splits into [""], so splits[0] does not throw.
        val splits = repositoryPath.split("/")
        val context = splits[0]
        val repository = getRepository(context)

        // The !! turns a blob that was not found into a NullPointerException, so no null manifest
        // result is possible.
        val blob = repository.getBlobs().fetchBlob(getDigest(referenceName))!!
        val contentChannel = blob.openChannel()
        // The whole channel is read into memory before any parsing starts.
        val bytes = contentChannel.readBytes()

        // The provider wraps the same repository's blobs that supplied the manifest bytes, so
        // parsing reads from that one repository.
        val contentProvider = RepositoryBlobsContentProvider(repository.getBlobs())

        return readManifest(bytes, contentProvider)
    }

    private fun getRepository(context: String): ContainerRepository {
        TODO("Not yet implemented")
    }

    private fun getDigest(referenceName: String): Digest {
        TODO("Not yet implemented")
    }

    private suspend fun readManifest(bytes: ByteArray, contentProvider: RepositoryBlobsContentProvider): ContainerManifest {
        TODO("Not yet implemented")
    }
}
