/*
 * Wraps a failed workspace login, keeping its underlying cause, which may be null.
 */
package circlet.android.ui.workspaces

class LoginException(
    originalException: Throwable?
) : Exception("Error on workspaceShell.login.attempt", originalException)
