package runtime.dataContext

import kotlin.reflect.KProperty

class DataConstant<T : Any> {
    // A constant serves as its own property delegate
    operator fun getValue(thisRef: Any?, property: KProperty<*>): DataConstant<T> = this
}
