/*
 * Builds a text thread dump in a jstack-like layout from two sources: Thread.getAllStackTraces
 * supplies the live threads and their frames, and ThreadMXBean.dumpAllThreads supplies lock,
 * lock-owner, suspension and native details. The MX snapshot is taken first and indexed by thread
 * id, then each selected thread is printed as a header, optional lock details, frames and optional
 * synchronizers.
 */
package runtime.system

import java.lang.management.ManagementFactory
import java.lang.management.ThreadInfo
import java.lang.management.ThreadMXBean

object JStack{

    /**
     * threadSelector is called once per live thread, and returning false leaves that thread out
     * entirely. By default every thread is kept. The whole dump comes back as one string that ends
     * with an extra blank line.
     */
    fun dumpThreads(threadSelector:(Thread)->Boolean = { true }):String {

        var threadInfos: MutableMap<Long, ThreadInfo>
        try {
            val mxBean: ThreadMXBean = ManagementFactory.getThreadMXBean()
            // Passing true, true requests locked monitors and locked ownable synchronizers, which
            // the per-frame and synchronizer sections below read.
            val threads: Array<ThreadInfo> = mxBean.dumpAllThreads(true, true)

            // Keyed by thread id so each Thread from getAllStackTraces can find its ThreadInfo. A
            // repeated id would keep the last entry.
            val destination = LinkedHashMap<Long, ThreadInfo>()
            threads.forEach {
                destination[it.threadId] = it
            }

            threadInfos = destination
        } catch (err: Throwable) {
            // Without thread info the dump still lists names, states and stack traces
            threadInfos = mutableMapOf()
        }

        val sb = StringBuilder()

        sb.append("Full thread dump ");
        sb.append(System.getProperty("java.vm.name"));
        sb.append(" ");
        sb.append(System.getProperty("java.vm.version"));
        sb.append(" ");
        sb.append(System.getProperty("java.vm.info"));
        sb.append('\n');

        // This is a second, separate snapshot. A thread started after the MX dump has no
        // ThreadInfo, so it is printed without lock details.
        val allThreads = Thread.getAllStackTraces()

        allThreads.forEach {

            val thread = it.key
            val stdStacktrace = it.value

            if(!threadSelector(thread))
                return@forEach

            sb.append("\"" + thread.name + "\" ");
            if (thread.isDaemon) {
                sb.append("daemon ");
            }

            thread.threadGroup?.let { group ->
                sb.append("group=\"" + group.name + "\" ")
            }

            sb.append("prio=" + thread.getPriority() + " ");
            sb.append("tid=" + thread.id + " ");
            // nid repeats the Java thread id.
            sb.append("nid=" + thread.id + " ");

            // The NEW and TERMINATED states add no word to the header.
            val state = thread.state
            if (state == Thread.State.RUNNABLE) {
                sb.append("runnable ");
            }
            if (state == Thread.State.WAITING || state == Thread.State.TIMED_WAITING) {
                sb.append("waiting ");
            }
            if (state == Thread.State.BLOCKED) {
                sb.append("blocked ");
            }

            // Null when the MX snapshot missed this thread or failed. The lock line, the State
            // line, the per-frame lock notes and the synchronizer list are then all skipped.
            val mxBeanInformation = threadInfos[thread.id]

            mxBeanInformation?.let { info ->

                if(info.lockName != null){
                    sb.append("on " + info.lockName);
                }

                if(info.lockOwnerName != null){
                    sb.append(" owned by \"");
                    sb.append(info.lockOwnerName);
                    sb.append("\" Id=");
                    sb.append(info.lockOwnerId);
                }

                if(info.isSuspended){
                    sb.append(" (suspended)");
                }

                if(info.isInNative){
                    sb.append(" (in native)");
                }
                sb.append('\n')
                // The state printed here is the one read from Thread, which can differ from the MX
                // snapshot's threadState used below.
                sb.append("   java.lang.Thread.State: " + state.name);
            }

            sb.append('\n');

            stdStacktrace.forEachIndexed {
                индекс, stackTraceElement ->
                sb.append("\tat ");
                sb.append(stackTraceElement.toString());
                sb.append('\n');
                if (mxBeanInformation != null) {
                    // Only the top frame gets a blocked or waiting note, chosen by the MX
                    // snapshot's state. For example, a TIMED_WAITING thread with lockInfo prints
                    // "waiting on" and the lock after its first frame.
                    if (индекс == 0 && mxBeanInformation.lockInfo != null) {
                        when (mxBeanInformation.threadState) {
                            Thread.State.BLOCKED -> {
                                sb.append("\t\t-  blocked on ");
                                sb.append(mxBeanInformation.lockInfo);
                                sb.append('\n');
                            }
                            Thread.State.TIMED_WAITING -> {
                                sb.append("\t\t-  waiting on ");
                                sb.append(mxBeanInformation.lockInfo);
                                sb.append('\n');
                            }
                            Thread.State.WAITING -> {
                                sb.append("\t\t-  waiting on ");
                                sb.append(mxBeanInformation.lockInfo);
                                sb.append('\n');
                            }
                            else -> {}
                        }
                    }

                    // A monitor is listed under the frame whose index equals its lockedStackDepth,
                    // so depth 2 prints after the third frame. The depths come from the MX trace
                    // but are matched against the getAllStackTraces frames.
                    for (mi in mxBeanInformation.lockedMonitors) {
                        if (mi.lockedStackDepth == индекс) {
                            sb.append("\t-  locked ");
                            sb.append(mi);
                            sb.append('\n');
                        }
                    }
                }
            }

            sb.append('\n')

            // Synchronizers from the MX snapshot are listed after the frames, and only when at
            // least one exists.
            mxBeanInformation?.let { info ->
                val locks = info.lockedSynchronizers
                if(locks!= null && locks.any()) {
                    sb.append("\n  Locked ownable synchronizers:\n");
                    sb.append('\n');
                    for (li in locks) {
                        sb.append("\t- " + li);
                        sb.append('\n');
                    }
                    sb.append('\n');
                }
            }
        }
        // Closes the dump with a final blank line after the last thread.
        sb.append('\n')

        return sb.toString()
    }
}
