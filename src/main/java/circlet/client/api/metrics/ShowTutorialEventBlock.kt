/*
 * Event block taking a ShowTutorial event and a MetricsEventBuilder; it ignores both arguments and
 * sets no columns on the builder.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class ShowTutorialEventBlock : Function2<TutorialEvents.ShowTutorial, MetricsEventBuilder, Unit> {
  override fun invoke(event: TutorialEvents.ShowTutorial, builder: MetricsEventBuilder): Unit {
    // Always fails with a NullPointerException.
    throw NullPointerException()
  }
}
