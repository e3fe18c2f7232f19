/*
 * Runs listFilesInDirectoryResult through the decorator with every argument null and casts the
 * result to List.
 */
package circlet.client.api.impl

suspend fun CodeViewServiceProxy.listFilesInDirectory(): kotlin.collections.List<*> {
    return decorator.decorate {
        listFilesInDirectoryResult(repository = null, commit = null, path = null, project = null)
    } as kotlin.collections.List<*>
}
