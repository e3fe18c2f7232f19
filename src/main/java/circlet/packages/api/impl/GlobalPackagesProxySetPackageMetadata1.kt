/*
 * Creates a GlobalPackagesProxySetPackageMetadataResult1 for the held proxy with type, repository,
 * name and connection id all null.
 */
package circlet.packages.api.impl

internal class GlobalPackagesProxySetPackageMetadata1(
    val proxy: GlobalPackagesProxy
) {
  public suspend fun invokeSuspend(it: Object): Object {
    GlobalPackagesProxySetPackageMetadataResult1(proxy, null, null, null, null)
    throw NullPointerException()
  }
}
