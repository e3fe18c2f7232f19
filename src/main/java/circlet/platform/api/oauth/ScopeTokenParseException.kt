/*
 * Signals a failed scope token parse and carries no message or cause.
 */
package circlet.platform.api.oauth

class ScopeTokenParseException : Exception()
