/*
 * Event block taking an InterruptTutorial event and a MetricsEventBuilder; it ignores both
 * arguments and sets no columns on the builder.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class InterruptTutorialEventBlock : Function2<TutorialEvents.InterruptTutorial, MetricsEventBuilder, Unit> {
  override fun invoke(event: TutorialEvents.InterruptTutorial, builder: MetricsEventBuilder): Unit {
    // Always fails with a NullPointerException.
    throw NullPointerException()
  }
}
