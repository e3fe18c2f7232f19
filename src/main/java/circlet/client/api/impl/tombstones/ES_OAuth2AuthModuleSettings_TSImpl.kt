/*
 * Subclass of ES_OAuth2AuthModuleSettings that takes no arguments and adds nothing.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.auth.modules.ES_OAuth2AuthModuleSettings

internal class ES_OAuth2AuthModuleSettings_TSImpl(): ES_OAuth2AuthModuleSettings()
