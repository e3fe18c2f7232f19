/*
 * Event block taking a SkipTutorial event and a MetricsEventBuilder; it ignores both arguments and
 * sets no columns on the builder.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class SkipTutorialEventBlock : Function2<TutorialEvents.SkipTutorial, MetricsEventBuilder, Unit> {
  override fun invoke(event: TutorialEvents.SkipTutorial, builder: MetricsEventBuilder): Unit {
    // Always fails with a NullPointerException.
    throw NullPointerException()
  }
}
