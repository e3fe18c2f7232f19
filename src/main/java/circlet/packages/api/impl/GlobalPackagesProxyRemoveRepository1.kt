/*
 * Creates a GlobalPackagesProxyRemoveRepositoryResult1 for the held proxy with a null repository
 * id.
 */
package circlet.packages.api.impl

internal class GlobalPackagesProxyRemoveRepository1(
    val proxy: GlobalPackagesProxy
) {
  public suspend fun invokeSuspend(it: Object): Object {
    GlobalPackagesProxyRemoveRepositoryResult1(proxy, null)
    throw NullPointerException()
  }
}
