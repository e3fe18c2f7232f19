/*
 * Creates a new AutomationJobFeedHeaderVMExt for each channel header context it receives, passing
 * the context straight through.
 */
package circlet.pipelines.client

import circlet.m2.headers.new_.ChannelHeaderVMExtContext

internal class AutomationHeaderVMExtFactory : (ChannelHeaderVMExtContext) -> AutomationJobFeedHeaderVMExt {
    override fun invoke(context: ChannelHeaderVMExtContext): AutomationJobFeedHeaderVMExt {
        return AutomationJobFeedHeaderVMExt(context)
    }
}
