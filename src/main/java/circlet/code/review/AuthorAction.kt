/*
 * EndTurn, ResumeWork and CloseReview are Executable author actions; Merge is not.
 */
package circlet.code.review

sealed class AuthorAction {
    abstract class Executable : AuthorAction()
    object EndTurn : Executable()
    object ResumeWork : Executable()
    object CloseReview : Executable()
    object Merge : AuthorAction()
}
