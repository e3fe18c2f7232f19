/*
 * Throws NullPointerException when a name goes from null or blank to non-blank; any other change
 * does nothing.
 */
package circlet.electron

object NameChangeHandler : (String?, String) -> Unit {
    override fun invoke(prev: String?, curr: String) {
        if( prev.isNullOrBlank() && !curr.isBlank()){
            throw NullPointerException()
        }
    }
}
