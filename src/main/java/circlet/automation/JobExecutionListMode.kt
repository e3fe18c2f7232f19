/*
 * Two display modes for a job execution list: plain or popup.
 */
package circlet.automation

public enum class JobExecutionListMode {
    PLAIN,
    POPUP
}
