/*
 * Creates a GlobalPackagesProxySetPackageVersionMetadataResult1 for the held proxy with every
 * string argument null and pin set to false.
 */
package circlet.packages.api.impl

internal class GlobalPackagesProxySetPackageVersionMetadata1(
    val proxy: GlobalPackagesProxy
) {
  public suspend fun invokeSuspend(it: Object): Object {
    GlobalPackagesProxySetPackageVersionMetadataResult1(proxy, null, null, null, null, false, null)
    throw NullPointerException()
  }
}
