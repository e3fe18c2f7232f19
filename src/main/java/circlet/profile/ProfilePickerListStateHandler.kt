package circlet.profile

import libraries.coroutines.extra.Lifetimed

internal class ProfilePickerListStateHandler : (Lifetimed, String) -> Nothing {
    /**
     * Never returns normally, because the declared return type is Nothing.
     */
    override fun invoke(lt: Lifetimed, message: String): Nothing {
        lt.lifetime
        // the handler always ends in a null dereference
        throw NullPointerException()
    }
}
