/*
 * Takes two constructor arguments; lacking val, neither is kept as a property.
 */
package circlet.client.api.apps

class MpAppSpecialInstallInfo(unfurlModel: String, sandboxId: String)
