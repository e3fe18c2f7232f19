package circlet.client.api.compat.impl

/**
 * Delegates to testServicesProxyStdafxResult1 and returns its nullable result as-is.
 */
internal suspend fun TestServicesProxy.stdafx(): String? = testServicesProxyStdafxResult1() as String?
