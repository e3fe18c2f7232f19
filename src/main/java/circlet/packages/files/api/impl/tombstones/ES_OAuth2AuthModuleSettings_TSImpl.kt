/*
 * Public subclass of ES_OAuth2AuthModuleSettings with no body, adding no members and built with no
 * arguments.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.auth.modules.ES_OAuth2AuthModuleSettings

class ES_OAuth2AuthModuleSettings_TSImpl : ES_OAuth2AuthModuleSettings()
