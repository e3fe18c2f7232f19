package libraries.coroutines.extra
