package circlet.client.api.auth.modules

import circlet.platform.api.Api

/**
 * Marker API with no members of its own.
 */
public interface SignUpWithEmailDomain : Api
