package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * How an application is being installed: from the marketplace, a link, manual entry ...
 */
@ApiSerializable
interface AppInstallInfo
