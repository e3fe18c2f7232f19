/*
 * Declares the login operations, along with Attempt states: Idle, InProgress, and a Completed
 * outcome that is either Success or a Failure carrying its cause.
 */
package circlet.android.domain.workspace

interface WorkspaceLogin {
    fun startLogin(serverUrl: String)
    fun submitAuthInfo(authInfo: ResourceOwnerAuthInfo)
    fun cancelLogin()
    fun signOut()

    sealed class Attempt {
        object Idle : Attempt()
        object InProgress : Attempt()
        sealed class Completed : Attempt()
        object Success : Completed()
        class Failure(val reason: Throwable) : Completed()
    }
}
