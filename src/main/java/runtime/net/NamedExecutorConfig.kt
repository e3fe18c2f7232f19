package runtime.net

class NamedExecutorConfig : (java.net.http.HttpClient.Builder) -> Unit {
    /**
     * Always throws on the null assertion before configuring anything.
     */
    override fun invoke(builder: java.net.http.HttpClient.Builder) {
        // neither a lifetime nor a thread name prefix is available here
        return builder.configureNamedExecutor(null!!, null!!)
    }
}
