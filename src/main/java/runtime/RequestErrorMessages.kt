/*
 * Declares a public class whose only member is an empty companion object.
 */
package runtime

public class RequestErrorMessages {
    companion object
}
