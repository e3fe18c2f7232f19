/*
 * Install info reporting incorrect install parameters, with details as text.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AppInstallIncorrectParams(val details: String) : AppInstallInfo
