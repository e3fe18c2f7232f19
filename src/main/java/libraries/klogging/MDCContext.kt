package libraries.klogging

import java.util.HashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CopyableThreadContextElement

/**
 * [CoroutineContext] element that stores an MDC context map.
 *
 * Whenever the coroutine resumes on a thread, the slf4j MDC of that thread is set to [contextMap];
 * the thread's previous MDC is put back when the coroutine leaves it.
 * Child coroutines get their own copy of [contextMap].
 *
 * By default the element captures the current MDC context.
 *
 * @property contextMap The map used as diagnostic context in this [MDCContext] element.
 */
public class MDCContext(
    contextMap: Map<String, String> = org.slf4j.MDC.getCopyOfContextMap() ?: emptyMap()
) :
    AbstractCoroutineContextElement(MDCContext.Key),
    CopyableThreadContextElement<Map<String, String>?> {

    /**
     * Copied on construction, so later changes to the caller's map are not seen here.
     */
    public val contextMap: HashMap<String, String> = HashMap(contextMap)

    /**
     * Key for [MDCContext] instance in the coroutine context.
     */
    public companion object Key : CoroutineContext.Key<MDCContext> { }

    /**
     * The stored map and the thread's slf4j MDC are updated separately. A null value removes the
     * key from that side only, so the two may differ afterwards.
     */
    public fun setState(key:String, state: MdcKeyState) {
        if (state.mapValue != null) {
            contextMap[key] = state.mapValue
        } else {
            contextMap.remove(key)
        }
        if (state.mdcValue != null) {
            org.slf4j.MDC.put(key, state.mdcValue)
        } else {
            org.slf4j.MDC.remove(key)
        }
    }
    override fun updateThreadContext(context: CoroutineContext): Map<String, String>? {
        // The thread's previous MDC is returned so that restoreThreadContext can put it back when
        // the coroutine leaves the thread.
        val previousState = org.slf4j.MDC.getCopyOfContextMap()
        // Installs this element's map as the thread's MDC each time the coroutine resumes.
        org.slf4j.MDC.setContextMap(contextMap ?: mapOf())
        return previousState
    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: Map<String, String>?) {
        // A null old state becomes an empty map, so the thread is left with an empty MDC.
        org.slf4j.MDC.setContextMap(oldState ?: mapOf())
    }

/**
 * Pairs the stored value with the thread's current MDC value. Either may be null.
 */
fun getstate(key:String):MdcKeyState {
    return MdcKeyState(contextMap[key], org.slf4j.MDC.get(key))
}

    override public fun copyForChild(): CopyableThreadContextElement<Map<String , String >?> {
        // The child gets its own copy of the map, so its changes do not reach the parent.
        return MDCContext(contextMap)
    }

    override fun mergeForChild(element:CoroutineContext.Element): CoroutineContext.Element {
        // An MDCContext the child supplies explicitly replaces the inherited one entirely; no
        // entries are merged.
        return element
    }
}
