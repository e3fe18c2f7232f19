package libraries.coroutines.extra

internal object UnsafeBlocking{

}
