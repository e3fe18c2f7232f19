/*
 * Fills a TutorialAction event by writing the action string given at construction into the action
 * column; the event argument itself is unused.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEventBuilder

private class TutorialActionEventBlock(private val action: String) : Function2<TutorialEvents.TutorialAction, MetricsEventBuilder, Unit> {
  override fun invoke(event: TutorialEvents.TutorialAction, builder: MetricsEventBuilder): Unit {
    builder.set(TutorialEvents.TutorialAction.actionColumn, action)
  }
}
