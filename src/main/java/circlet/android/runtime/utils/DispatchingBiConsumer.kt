package circlet.android.runtime.utils

import java.lang.annotation.Annotation
import java.util.function.BiConsumer
import org.reflections.ReflectionUtils
import org.reflections.util.AnnotationMergeCollector

/**
 * BiConsumer whose behaviour is selected by [kind]: 0 forwards to a function of two arguments,
 * any other value merges an annotation's values into a map.
 */
class DispatchingBiConsumer(@JvmField val target: Any?, @JvmField val kind: Int) : BiConsumer<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?, u: Any?) {
        // Kind 0 needs a Function2 target; any other kind needs an AnnotationMergeCollector
        // target, a String-keyed mutable map for t and an annotation for u.
        when (kind) {
            0 -> {
                val function = target as Function2<Any?, Any?, *>
                function.invoke(t, u)
            }
            else -> {
                val collector = target as AnnotationMergeCollector
                val map = t as MutableMap<String, Any>
                val annotation = u as Annotation
                val values = ReflectionUtils.a(annotation)
                val annotatedElement = collector.a
                // The "annotatedElement" entry is added only when the collector holds a non-null
                // element, and is then merged like the annotation's own values.
                if (annotatedElement != null) {
                    values["annotatedElement"] = annotatedElement
                }
                values.forEach(org.reflections.util.c(collector, map))
            }
        }
    }
}
