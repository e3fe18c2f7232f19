package circlet.client.api.compat.impl

/**
 * Delegates to stdafxResult and returns its nullable result as-is.
 */
internal suspend fun TestServicesProxy.stdafx(): String? = stdafxResult()
