/*
 * Declares the tutorial metrics group and its events. Each event is a MetricsEvent tied to this
 * group by passing TutorialEvents to its constructor, along with a name and description. The five
 * tutorial-lifecycle events share a base that adds a tutorialId enum column, which converts values
 * through EnumNameFunction so each constant is stored by its name. Columns are made by calling
 * column factories on an event instance, and companion objects keep the resulting column handles
 * so callers can fill them through a MetricsEventBuilder. Show, Start, Complete and Skip only
 * build an instance in their companion initialisers, while InterruptTutorial and TutorialAction
 * expose extra columns.
 */
package circlet.client.api.metrics

import circlet.client.api.tutorial.TutorialId
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object TutorialEvents : MetricsEventGroup("tutorial", "Events related to tutorials") {
    abstract class TutorialEventBase(name: String, description: String) :
        MetricsEvent(TutorialEvents, name, description) {
        val tutorialId = enumColumn(TutorialId::class, "tutorialId", "Tutorial code", false, EnumNameFunction)
    }

    class ShowTutorial : TutorialEventBase("show-tutorial", "Tutorial shown") {
        companion object {
            // Creates an instance as soon as the class is loaded.
            init {
                ShowTutorial()
            }
        }
    }
    class StartTutorial : TutorialEventBase("start-tutorial", "Tutorial started") {
        companion object {
            // Creates an instance as soon as the class is loaded.
            init {
                StartTutorial()
            }
        }
    }

    class CompleteTutorial : TutorialEventBase("complete-tutorial", "Tutorial successfully finished") {
        companion object {
            // Creates an instance as soon as the class is loaded.
            init {
                CompleteTutorial()
            }
        }
    }
    class SkipTutorial : TutorialEventBase("skip-tutorial", "Tutorial skipped") {
        companion object {
            // Creates an instance as soon as the class is loaded.
            init {
                SkipTutorial()
            }
        }
    }
    class InterruptTutorial : TutorialEventBase("interrupt-tutorial", "Tutorial interrupted") {
        companion object {
            /**
             * One private instance creates both columns below, so step and reason are defined on
             * the same event object.
             */
            private val tutorial = InterruptTutorial()
            val step = tutorial.intColumn("step", "Step")
            /**
             * The pattern lists six constant values, and this column is declared optional, unlike
             * step.
             */
            val reason = tutorial.stringColumnWithPattern(
                "reason", "Reason", MetricsEvent.constantEnumerationPattern("GotIt", "LearnMore", "Navigate", "EscPressed", "ClickOutside", "Other"),
                optional = true
            )
        }
    }

    class TutorialAction : MetricsEvent(TutorialEvents, "tutorial-action", "Tutorial action is used") {
        companion object {
            val actionColumn = TutorialAction().stringColumnWithPattern(
                "action", "Action", MetricsEvent.constantEnumerationPattern(
                    "Download apps", "Invitations", "Invite members", "Take the survey", "Watch video"
                )
            )
        }
    }
}
