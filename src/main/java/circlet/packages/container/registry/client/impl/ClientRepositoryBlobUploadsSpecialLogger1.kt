/*
 * A no-argument function that returns null, passed to KLoggers.logger in
 * ClientRepositoryBlobUploads.
 */
package circlet.packages.container.registry.client.impl

object ClientRepositoryBlobUploadsSpecialLogger1 : () -> Any? {
    override fun invoke(): Any? = null
}
