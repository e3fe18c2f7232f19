package runtime.reactive

suspend fun <T : Any> PersistedVM.saveValue(key: String, serialize: (T) -> String?, dto: T) {
    // A null from serialize is passed straight to putString unchanged.
    persistence.putString(key, serialize(dto))
}
