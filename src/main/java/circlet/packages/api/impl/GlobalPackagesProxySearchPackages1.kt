/*
 * Creates a GlobalPackagesProxySearchPackagesResult1 for the held proxy with type, filters and
 * batch info all null.
 */
package circlet.packages.api.impl

internal class GlobalPackagesProxySearchPackages1(
    val proxy: GlobalPackagesProxy
) {
  public suspend fun invokeSuspend(it: Object): Object {
    GlobalPackagesProxySearchPackagesResult1(proxy, null, null, null)
    throw NullPointerException()
  }
}
