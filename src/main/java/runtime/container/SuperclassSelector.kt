package runtime.container

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Example: ArrayList<String> steps to ArrayList, then to AbstractList<E>; Object and interfaces
 * give null.
 */
private val Type.superclass: Type?
    /**
     * Next step up the class chain: the generic superclass of a Class, or the raw class of a ParameterizedType.
     */
    get() = when (this) {
        // common case for Class
        is Class<*> -> this.genericSuperclass
        is ParameterizedType -> if (this.rawType is Class<*>) this.rawType as Class<*> else null
        // else return null
        else -> null
    }
