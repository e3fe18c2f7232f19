package runtime.container

suspend fun bindArguments(arguments: List<ValueDescriptor?>): List<Any?> {
    // Null descriptors map to null, keeping output positions aligned with the arguments.
    return arguments
        .map {
            // a descriptor's value has to be computed before it can be read
            if (it != null && !it.isConstructed) {
                it.constructInstance()
            }
            it?.createValue()
        }
}
