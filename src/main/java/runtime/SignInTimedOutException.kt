/*
 * A Throwable with no message or cause, told apart from other errors only by its type.
 */
package runtime

@Suppress("MemberVisibilityCanBePrivate")
public class SignInTimedOutException() : Throwable()
