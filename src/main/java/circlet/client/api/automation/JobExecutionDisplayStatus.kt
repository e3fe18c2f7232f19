/*
 * Gives each job execution display state its label text. Multi-word labels swap spaces for
 * non-breaking ones so they stay on one line, and ongoing states pass through addEllipsis.
 */
package circlet.client.api.automation

import runtime.stringUtils.addEllipsis

enum class JobExecutionDisplayStatus(val displayText: String) {
    Awaiting("Waiting to start".replace(" ", "\u00a0")),
    Running("Running".addEllipsis()),
    Restarting("Restarting".addEllipsis()),
    Finishing("Finishing".addEllipsis()),
    Stopped("Stopped"),
    Succeeded("Finished successfully".replace(" ", "\u00a0")),
    Failed("Finished with problems".replace(" ", "\u00a0")),
    NoSuitableWorkers("Blocked".addEllipsis()),
    WaitingForWorkers("Waiting for workers".replace(" ", "\u00a0")),
    /**
     * Skipped is a single word, so its replace changes nothing.
     */
    Skipped("Skipped".replace(" ", "\u00a0"))
}
