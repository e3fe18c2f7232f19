/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package circlet.platform.api

interface HttpApiEphemeralUrlParamRegistrationContext
