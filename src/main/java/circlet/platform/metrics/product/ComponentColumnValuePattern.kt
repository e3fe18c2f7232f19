/*
 * Column pattern whose values come from component type C, which is held as its KClass.
 */
package circlet.platform.metrics.product

import kotlin.reflect.KClass

class ComponentColumnValuePattern<C : ColumnValuePatternComponent<T>, T>(val type: KClass<C>) : ColumnValuePattern<T>
