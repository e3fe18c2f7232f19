/*
 * Logs at info level that the limit was reset, then suspends until the message list finishes its
 * initial load.
 */
package circlet.m2.channel
import circlet.m2.jumper.isEnabled
import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}

internal suspend fun loadPrevAfterLimitReset(vm: M2ChannelVm) {
    // document and redesign this mess

    if (logger.isInfoEnabled) {
        logger.info("Load prev because limit is reset")
    }

    vm.messageListVm.value.awaitInitialLoad()
}
