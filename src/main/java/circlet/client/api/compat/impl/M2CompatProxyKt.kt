/*
 * Sends M2 unpinMessageHttp with null channel and message identifiers.
 */
package circlet.client.api.compat.impl

public suspend fun M2CompatProxy.unpinMessageHttp() { UnpinMessageHttpResult(this, null, null).invoke() }
