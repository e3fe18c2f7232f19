package circlet.platform.metrics.product

import kotlin.reflect.KClass

/**
 * @property conversion conversion to external value
 */
class KotlinEnumerationValuePattern<E>(val type: KClass<E>, val conversion: (E) -> String): EnumerationValuePattern() where E: Enum<E>
