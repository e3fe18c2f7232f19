package circlet.subscriptions

private class PrivateFeedOptionsVmNameCheck(private val owner: PrivateFeedOptionsVm) : suspend (String) -> Unit {
    override suspend operator fun invoke(name: String) {
        // Names of 3 to 32 characters pass; others have no effect either.
        if (name.length in 3..32) {
            // names of 3 to 32 characters are accepted
        }
    }
}
