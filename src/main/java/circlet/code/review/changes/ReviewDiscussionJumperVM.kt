/*
 * Implements the jumper contract for discussion locations in the file list. jump asks nextIndex
 * for the next position in the requested direction. When a position comes back, it is split into a
 * file and an index. When nothing comes back, jump only writes an info message to the file-level
 * logger.
 */
package circlet.code.review.changes

import circlet.chats.ChannelsNavigator
import circlet.code.FileListLocation
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.JumperVM
import circlet.m2.jumper.nextIndex
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes

class ReviewDiscussionJumperVM<TChange> : JumperVM<FileListLocation.NthDiscussion<TChange>> {
    override val providers: List<JumperProvider.WithPriority<FileListLocation.NthDiscussion<TChange>>> = TODO()
    override val isActive: Property<Boolean> = TODO()
    override val loadingValue: Property<LoadingValue<Any>> = TODO()
    override val lifetime: Lifetime = TODO()
    override val selectedIndex: MutableProperty<Int?> = TODO()
    override val lifetimes: SequentialLifetimes = TODO()
    override val hasItems: Property<Boolean> = TODO()
    override val currentProvider: MutableProperty<JumperProvider<FileListLocation.NthDiscussion<TChange>>> = TODO()
    override suspend fun jump(forward: Boolean, navigator: ChannelsNavigator) {
        // nextIndex returns null when there is nothing to move to, and the elvis branch covers
        // that case. A non-null result must be destructurable into two components.
        nextIndex(forward)?.let { (file, nth) ->
            TODO()
        } ?: logger.info("Trying to jump with an empty provider")
    }
}

/**
 * This logger is private to the file and named after the file, so every instance shares it; jump
 * is its only user here.
 */
private val logger: KLogger = KLoggers.logger("ReviewDiscussionJumperVM.kt")
