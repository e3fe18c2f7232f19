/*
 * Describes a jumper over the Nth discussions of a file list, with TChange naming the change type
 * of each location. Title, items, count, lifetime, message list provider and unread count are
 * final, so subclasses may change only canBeSelected and loadingValue. It has no filtered message
 * list provider, and its unread count is the shared nullProperty.
 */
package circlet.code.review.changes

import circlet.code.FileListLocation
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.jumper.JumperProvider
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.nullProperty

public abstract class BaseDiscussionsJumperProvider<TChange : Any?> : JumperProvider<FileListLocation.NthDiscussion<TChange>>, Lifetimed {
    public final override val title: String
        get() = throw NullPointerException()

    public final override val items: Property<List<FileListLocation.NthDiscussion<TChange>>>
        get() = throw NullPointerException()

    public override val canBeSelected: Property<Boolean>
        get() = throw NullPointerException()

    public final override val count: Property<Int>
        get() = throw NullPointerException()

    public override val loadingValue: Property<LoadingValue<Any>>
        get() = throw NullPointerException()

    /**
     * Null here, and being final, null for every subclass as well.
     */
    public final override val messageListProvider: FilteredMessageListProvider?
        get() = null

    public final override val lifetime: Lifetime
        get() = throw NullPointerException()

    public final override val unreadCount: Property<Int>
        get() = nullProperty
}
