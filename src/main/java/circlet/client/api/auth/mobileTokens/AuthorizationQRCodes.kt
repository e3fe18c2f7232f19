package circlet.client.api.auth.mobileTokens

import circlet.platform.api.Api

/**
 * Marker API with no members of its own.
 */
public interface AuthorizationQRCodes : Api
