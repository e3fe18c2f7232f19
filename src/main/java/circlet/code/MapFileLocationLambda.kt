package circlet.code

import kotlin.jvm.internal.Lambda
import libraries.coroutines.extra.Lifetimed

internal class MapFileLocationLambda protected constructor() : Lambda<FileListLocation<Any?>?>(0), Function2<Lifetimed, FileListLocation<*>?, FileListLocation<Any?>?> {
    /**
     * Returns null only for a null location; any non-null location throws NullPointerException.
     */
    override fun invoke(lt: Lifetimed, from: FileListLocation<*>?): FileListLocation<Any?>? {
        if (from != null) {
            // a present location needs a file mapper, which is not available here
            throw NullPointerException()
        }
        return null
    }
}
