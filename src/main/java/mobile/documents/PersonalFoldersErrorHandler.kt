/*
 * A private function object that takes a Throwable and returns nothing, the shape of an error
 * handler.
 */
package mobile.documents

private class PersonalFoldersErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        TODO()
    }
}
