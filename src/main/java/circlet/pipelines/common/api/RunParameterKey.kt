/*
 * Defines a closed family of typed keys for run parameters, where each leaf class stands for one
 * parameter and supplies a key string and a numeric order. Equality needs the same concrete class
 * and the same key string, and hashing uses the string alone. Sorting compares order only, and
 * each group claims a block of a thousand through a per-instance baseOrder field. Each group
 * companion reads that field from a throwaway instance and adds 10, 20 or 30 to it. The two
 * git-checkout families give Ref and Commit one fixed order, so compareTo validates both sides and
 * puts Ref first.
 */
package circlet.pipelines.common.api

/**
 * Instances carry no state beyond their class, so any two instances of the same leaf class are
 * equal and hash alike.
 */
sealed class RunParameterKey : Comparable<RunParameterKey> {

    abstract val key: String

    /**
     * Order only sets the sort position and plays no part in equals or hashCode, so unrelated keys
     * may share it. For example, Trigger.GitPush.Repository and
     * Trigger.GitBranchDeleted.DeletedRefs are both 6010.
     */
    abstract val order: Int

    /**
     * The runtime class check keeps keys from different branches apart even when their strings
     * match. Being final, no leaf can change equals and break its agreement with hashCode.
     */
    final override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is RunParameterKey) return false
        return javaClass == other.javaClass &&
            key == other.key
    }

    /**
     * Equal keys always have equal strings, so the hash contract holds. Different classes with the
     * same string would share a hash but still differ in equals.
     */
    final override fun hashCode(): Int =
        key.hashCode()

    /**
     * Compares order alone, so two keys with equal order return 0. For example, Job.Id (2010)
     * against Job.Name (2020) gives a negative result.
     */
    override fun compareTo(other: RunParameterKey): Int =
        order.compareTo(other.order)

    class Unknown : RunParameterKey() {
        override val key: String get() = TODO()
        // Order 0 places this key ahead of every key here that has a positive order.
        override val order: Int get() = 0
    }

    // 1000-1999: Execution

    class ExecutionId : RunParameterKey() {

        override val key: String get() = KEY
        override val order get() = ORDER

        companion object {
            const val KEY = "run:id"
            /**
             * Anchors the Execution block: ExecutionNumber and ExecutionUrl each add 10 in turn,
             * giving 1010 and 1020.
             */
            const val ORDER = 1000
        }
    }

    class ExecutionNumber : RunParameterKey() {

        override val key: String get() = KEY
        override val order get() = ORDER

        companion object {
            const val KEY = "run:number"
            const val ORDER = ExecutionId.ORDER + 10
        }
    }

    class ExecutionUrl : RunParameterKey() {

        override val key: String get() = KEY
        override val order get() = ORDER

        companion object {
            const val KEY = "run:url"
            const val ORDER = ExecutionNumber.ORDER + 10
        }
    }

    // 2000-2999: Job

    sealed class Job : RunParameterKey() {

        @JvmField
        val baseOrder: Int = 2000

        class Id : Job() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:job.id"
                /**
                 * Builds a throwaway Id only to read baseOrder, so 2000 + 10 = 2010. The
                 * constructor never touches this companion, so there is no initialization cycle,
                 * and ORDER is computed once when the companion loads.
                 */
                val ORDER = Id().baseOrder + 10
            }
        }

        class Name : Job() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:job.name"
                val ORDER = Name().baseOrder + 20
            }
        }

        class Repository : Job() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:job.repository"
                val ORDER = Repository().baseOrder + 30
            }
        }

        /**
         * An empty companion still gives extensions a Job.Companion receiver that callers reach
         * through the class name. The same holds for the other empty companions.
         */
        companion object {
        }
    }

    // 3000-3999: Project

    sealed class Project : RunParameterKey() {

        @JvmField
        val baseOrder: Int = 3000

        class Id : Project() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:project.id"
                /**
                 * 3000 + 10 = 3010, and Key below gets 3020.
                 */
                val ORDER = Id().baseOrder + 10
            }
        }

        class Key : Project() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:project.key"
                val ORDER = Key().baseOrder + 20
            }
        }

        companion object {
        }
    }

    // 4000-4999: Default Git checkout

    sealed class DefaultGitCheckout : RunParameterKey() {

        @JvmField
        val baseOrder: Int = 4000

        class Repositories : DefaultGitCheckout() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:git-checkout.repositories"
                /**
                 * 4000 + 10 = 4010, with Ref and Commit following at 4020 and 4030.
                 */
                val ORDER = Repositories().baseOrder + 10
            }
        }

        class Ref : DefaultGitCheckout() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:git-checkout.ref"
                val ORDER = Ref().baseOrder + 20
            }
        }

        class Commit : DefaultGitCheckout() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:git-checkout.commit"
                val ORDER = Commit().baseOrder + 30
            }
        }

        companion object {
        }
    }

    // 5000-5999: Git checkout

    sealed class GitCheckout : RunParameterKey() {

        @JvmField
        val baseOrder: Int = 5000

        /**
         * Ref and Commit both report 5000, so order cannot rank them against each other and
         * compareTo settles it instead.
         */
        final override val order: Int get() = baseOrder

        /**
         * Against a key outside this family it falls back to comparing orders, so against Job.Id
         * (5000 vs 2010) it returns 1. Within the family both sides are validated first. Same
         * class then gives 0, Ref against Commit gives -1, and Commit against Ref gives 1.
         */
        final override fun compareTo(other: RunParameterKey): Int {
            if (other !is GitCheckout) return super.compareTo(other)

            validate()
            other.validate()

            // Among checkout keys a ref sorts first
            return if (javaClass == other.javaClass) 0 else if (this is Ref) -1 else 1
        }

        /**
         * Runs on both operands before every comparison inside this family. An exception from it
         * ends the comparison and propagates to the sort.
         */
        abstract fun validate()

        class Ref : GitCheckout() {

            override val key: String get() = TODO()

            override fun validate() {
            }
        }

        class Commit : GitCheckout() {

            override val key: String get() = TODO()

            override fun validate() {
            }
        }

        companion object {
        }
    }

    // 6000-6999: Trigger

    sealed class Trigger : RunParameterKey() {

        /**
         * This 6000 block is shared by every trigger family below, whose leaves derive small
         * offsets from it, so orders from different families overlap.
         */
        @JvmField
        val baseOrder: Int = 6000

        object Type : Trigger() {

            const val KEY = "run:trigger.type"
            /**
             * Reads baseOrder from this object during its own initialization, after the Trigger
             * constructor has run, so ORDER is exactly 6000.
             */
            val ORDER = baseOrder

            override val key: String get() = KEY
            override val order get() = ORDER
        }

        /**
         * Its leaves report order 0, so compareTo puts them ahead of Trigger.Type and every other
         * positive-order key.
         */
        sealed class CodeReview : Trigger() {

            abstract class Review : CodeReview() {

                class Id : Review() {

                    override val key: String get() = TODO()

                    override val order: Int get() = 0
                }

                companion object {
                }
            }

            abstract class Source : CodeReview() {

                class Ref : Source() {

                    override val key: String get() = TODO()

                    override val order: Int get() = 0
                }

                class Commit : Source() {

                    override val key: String get() = TODO()

                    override val order: Int get() = 0
                }

                companion object {
                }
            }

            abstract class Target : CodeReview() {

                class Ref : Target() {

                    override val key: String get() = TODO()

                    override val order: Int get() = 0
                }

                class Commit : Target() {

                    override val key: String get() = TODO()

                    override val order: Int get() = 0
                }

                companion object {
                }
            }

            companion object {
            }
        }

        /**
         * Leaf keys extend the companion's string; for example, Repository yields
         * "run:trigger.git-push.repository". Orders run from 6010 to 6040 in the listed sequence.
         */
        sealed class GitPush : Trigger() {

            class Repository : GitPush() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {
                    val KEY = GitPush.KEY + ".repository"
                    val ORDER = Repository().baseOrder + 10
                }
            }

            class Ref : GitPush() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {
                    val KEY = GitPush.KEY + ".ref"
                    val ORDER = Ref().baseOrder + 20
                }
            }

            class Commit : GitPush() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {
                    val KEY = GitPush.KEY + ".commit"
                    val ORDER = Commit().baseOrder + 30
                }
            }

            class CommitBefore : GitPush() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {
                    val KEY = GitPush.KEY + ".commit-before"
                    /**
                     * 6000 + 40 = 6040, the last of the four push keys.
                     */
                    val ORDER = CommitBefore().baseOrder + 40
                }
            }

            companion object {

                /**
                 * As a const this is inlined where the leaf companions concatenate it.
                 */
                const val KEY = "run:trigger.git-push"

                private val type = ProvidedParameters.TriggerType.CODE_REVIEW_OPENED
            }
        }

        sealed class GitBranchDeleted : Trigger() {

            class DeletedRefs : GitBranchDeleted() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {
                    /**
                     * Resolves to "run:trigger.git-branch-deleted.refs", and ORDER is 6000 + 10 =
                     * 6010.
                     */
                    val KEY = GitBranchDeleted.KEY + ".refs"
                    val ORDER = DeletedRefs().baseOrder + 10
                }
            }

            companion object {

                const val KEY = "run:trigger.git-branch-deleted"

                private val type = ProvidedParameters.TriggerType.CODE_REVIEW_OPENED
            }
        }

        sealed class Manual : Trigger() {

            abstract class DefaultGitCheckout : Manual() {

                @JvmField
                val checkoutBaseOrder: Int = baseOrder + 100

                class Commit : DefaultGitCheckout() {

                    override val key: String get() = KEY
                    override val order: Int get() = ORDER

                    companion object {
                        /**
                         * Inside this nesting, DefaultGitCheckout names Manual.DefaultGitCheckout
                         * rather than the top-level group. The key is therefore
                         * "run:trigger.manual.git-checkout.commit", with order 6100 + 10 = 6110.
                         */
                        val KEY = DefaultGitCheckout.KEY + ".commit"
                        val ORDER = Commit().checkoutBaseOrder + 10
                    }
                }

                class Ref : DefaultGitCheckout() {

                    override val key: String get() = KEY
                    override val order: Int get() = ORDER

                    companion object {
                        val KEY = DefaultGitCheckout.KEY + ".ref"
                        val ORDER = Ref().checkoutBaseOrder + 10
                    }
                }

                companion object {

                    /**
                     * Evaluates to "run:trigger.manual.git-checkout". A leaf companion that reads
                     * it loads this companion first.
                     */
                    val KEY = Manual.KEY + ".git-checkout"
                }
            }

            abstract class GitCheckout : Manual() {

                @JvmField
                val checkoutBaseOrder: Int = baseOrder + 200

                final override val order: Int get() = checkoutBaseOrder

                /**
                 * Here GitCheckout and Ref name the classes nested under Manual, so only manual
                 * checkout keys reach the tie-break. A top-level GitCheckout key counts as outside
                 * and is compared by order, so 6200 against 5000 gives 1.
                 */
                final override fun compareTo(other: RunParameterKey): Int {
                    if (other !is GitCheckout) return super.compareTo(other)

                    validate()
                    other.validate()

                    // Among checkout keys a ref sorts first
                    return if (javaClass == other.javaClass) 0 else if (this is Ref) -1 else 1
                }

                /**
                 * The same hook as in the top-level checkout family, run on both operands before
                 * the class tie-break.
                 */
                abstract fun validate()

                class Commit : GitCheckout() {

                    override val key: String get() = TODO()

                    override fun validate() {
                    }
                }

                class Ref : GitCheckout() {

                    override val key: String get() = TODO()

                    override fun validate() {
                    }
                }

                companion object {
                }
            }

            abstract class User : Manual() {

                class Id : User() {

                    companion object {

                        /**
                         * Gives "run:trigger.manual.user.id", because User here resolves to
                         * Manual.User.
                         */
                        val KEY = User.KEY + ".id"
                        /**
                         * 6000 + 10 = 6010, equal to Manual.Application.Id and both SafeMerge ids,
                         * so compareTo returns 0 between them.
                         */
                        val ORDER = Id().baseOrder + 10
                    }

                    override val key: String get() = KEY

                    override val order: Int get() = ORDER
                }

                companion object {

                    val KEY = Manual.KEY + ".user"
                }
            }

            abstract class Application : Manual() {

                class Id : Application() {

                    companion object {

                        /**
                         * Gives "run:trigger.manual.application.id" with ORDER 6010.
                         */
                        val KEY = Application.KEY + ".id"
                        val ORDER = Id().baseOrder + 10
                    }

                    override val key: String get() = KEY

                    override val order: Int get() = ORDER
                }

                companion object {

                    val KEY = Manual.KEY + ".application"
                }
            }

            companion object {

                /**
                 * The root of every manual trigger key string; the nested companions read it to
                 * build their prefixes.
                 */
                const val KEY = "run:trigger.manual"

                private val type = ProvidedParameters.TriggerType.CODE_REVIEW_OPENED
            }
        }

        sealed class SafeMerge : Trigger() {

            abstract class User : SafeMerge() {

                class Id : User() {

                    companion object {

                        /**
                         * Gives "run:trigger.safe-merge.user.id", because User resolves to
                         * SafeMerge.User and not Manual.User.
                         */
                        val KEY = User.KEY + ".id"
                        val ORDER = Id().baseOrder + 10
                    }

                    override val key: String get() = KEY

                    override val order: Int get() = ORDER
                }

                companion object {

                    val KEY = SafeMerge.KEY + ".user"
                }
            }

            abstract class Application : SafeMerge() {

                class Id : Application() {

                    companion object {

                        /**
                         * Gives "run:trigger.safe-merge.application.id" with ORDER 6010.
                         */
                        val KEY = Application.KEY + ".id"
                        val ORDER = Id().baseOrder + 10
                    }

                    override val key: String get() = KEY

                    override val order: Int get() = ORDER
                }

                companion object {

                    val KEY = SafeMerge.KEY + ".application"
                }
            }

            companion object {

                const val KEY = "run:trigger.safe-merge"

                private val type = ProvidedParameters.TriggerType.CODE_REVIEW_OPENED
            }
        }

        companion object {
        }
    }

    // 7000-7999: File Caches

    sealed class FileCaches : RunParameterKey() {

        /**
         * The 7000 block: DefaultRepository and DefaultBasePath take 7010 and 7020.
         */
        @JvmField
        val baseOrder: Int = 7000

        class DefaultRepository : FileCaches() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {

                const val KEY = "run:file-caches.default-repository"
                val ORDER = DefaultRepository().baseOrder + 10
            }
        }

        class DefaultBasePath : FileCaches() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {

                const val KEY = "run:file-caches.default-base-path"
                val ORDER = DefaultBasePath().baseOrder + 20
            }
        }

        companion object {
        }
    }

    // 8000-8999: File Artifacts

    sealed class FileArtifacts : RunParameterKey() {

        /**
         * The 8000 block: DefaultRepository and DefaultBasePath take 8010 and 8020.
         */
        @JvmField
        val baseOrder: Int = 8000

        class DefaultRepository : FileArtifacts() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {

                const val KEY = "run:file-artifacts.default-repository"
                val ORDER = DefaultRepository().baseOrder + 10
            }
        }

        class DefaultBasePath : FileArtifacts() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {

                const val KEY = "run:file-artifacts.default-base-path"
                val ORDER = DefaultBasePath().baseOrder + 20
            }
        }

        companion object {
        }
    }

    // 9000-9999: Code Review

    sealed class CodeReview : RunParameterKey() {

        @JvmField
        val baseOrder: Int = 9000

        class Id : CodeReview() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {
                const val KEY = "run:review.id"
                /**
                 * 9000 + 10 = 9010, and Number follows at 9020.
                 */
                val ORDER = Id().baseOrder + 10
            }
        }

        class Number : CodeReview() {

            override val key: String get() = KEY
            override val order: Int get() = ORDER

            companion object {

                const val KEY = "run:review.number"
                val ORDER = Number().baseOrder + 20
            }
        }

        sealed class Source : CodeReview() {

            /**
             * A second per-instance base, 9000 + 100 = 9100, so source keys sort after Number
             * (9020) and before the target keys. The inherited baseOrder stays 9000.
             */
            @JvmField
            val baseOrder5: Int = baseOrder + 100

            class Ref : Source() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {

                    const val KEY = "run:review.source.ref"
                    /**
                     * 9100 + 10 = 9110, and Commit follows at 9120.
                     */
                    val ORDER = Ref().baseOrder5 + 10
                }
            }

            class Commit : Source() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {

                    const val KEY = "run:review.source.commit"
                    val ORDER = Commit().baseOrder5 + 20
                }
            }

            companion object {
            }
        }

        sealed class Target : CodeReview() {

            /**
             * 9000 + 200 = 9200, which places target keys after all source keys.
             */
            @JvmField
            val baseOrder4: Int = baseOrder + 200

            class Ref : Target() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {

                    const val KEY = "run:review.target.ref"
                    /**
                     * 9200 + 10 = 9210, and Commit follows at 9220, the highest order defined
                     * here.
                     */
                    val ORDER = Ref().baseOrder4 + 10
                }
            }

            class Commit : Target() {

                override val key: String get() = KEY
                override val order: Int get() = ORDER

                companion object {

                    const val KEY = "run:review.target.commit"
                    val ORDER = Commit().baseOrder4 + 20
                }
            }

            companion object {
            }
        }

        companion object {
        }
    }

    companion object {
    }
}
