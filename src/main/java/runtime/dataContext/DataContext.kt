/*
 * DataContext cannot be constructed directly; its Builder keeps a mutable map from DataConstant
 * keys to values.
 */
package runtime.dataContext

class DataContext private constructor()  {
    companion object

    class Builder {
        val state = mutableMapOf<DataConstant<out Any>, Any?>()
    }
}
