package circlet.client.api.auth.login

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi

/**
 * HTTP API for logins that are throttled until a given time.
 */
@HttpApi
public interface ThrottledLogins : Api
