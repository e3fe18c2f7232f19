/*
 * Exposes billing tier and limits as reactive properties, all mapped from one loading state. On
 * start it reads cached limits from persistence. If it found them, it waits five seconds. It then
 * fetches fresh limits each time the connection becomes Connected, and again on every event of a
 * durable billing subscription. Each fetch that returns limits is written to persistence before it
 * replaces the state, so the next start can show the cached values at once.
 */
package circlet.tiers

import circlet.client.api.AvailableTrial
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeature
import circlet.client.api.TierFeatureLimits
import circlet.client.api.impl.createBillingAdmin
import circlet.m2.ChatPlanLimitByTime
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.persistenceFor
import circlet.platform.client.durableFlux
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delayFor
import libraries.coroutines.extra.launchWithLifetime
import runtime.Ui
import runtime.async.backoff
import runtime.persistence.Persistence
import runtime.reactive.LoadingValue
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEachLifetime
import runtime.reactive.valueOrNull
import runtime.reactive.property.map

class TiersVmImpl(
    override val lifetime: Lifetime,
    private val client: KCircletClient
) : TiersVm {
    /**
     * The cache lets the properties show the last known limits before the network answers.
     */
    private val limitsStorage = LimitsStorage(client.persistenceFor("TiersVm", TiersVmPersistenceKey))

    /**
     * Leaves Loading only through a readable cache, a failed cache read (Failure) or update(); a
     * failed fetch never sets Failure.
     */
    private val loadingState = PropertyImpl<LoadingValue<TierFeatureLimits>>(LoadingValue.Loading)

    private val chatLimitByTime = ChatPlanLimitByTime(client, lifetime).limitView

    /**
     * The fallback limit of -1 counts as unlimited in canAddNewApplications.
     */
    val applicationsUsage =
        map(loadingState) { it.valueOrNull()?.applications ?: TierEntityUsage(0, -1) }

    val searchHistoryLimit =
        map(loadingState) { it.valueOrNull()?.count ?: -1 }

    val tier =
        map(loadingState) { it.valueOrNull()?.tier ?: Tier.Free }

    val storageLimit =
        map(loadingState) { it.valueOrNull()?.limit }

    /**
     * Uses upgradeTier when present, otherwise tier, otherwise Free.
     */
    val trueTier =
        map(loadingState) { it.valueOrNull()?.upgradeTier ?: it.valueOrNull()?.tier ?: Tier.Free }

    val isTrial =
        map(tier, trueTier) { tier, trueTier -> tier != trueTier }

    /**
     * Also true on Failure, so a broken cache still counts as ready.
     */
    val ready =
        map(loadingState) { it !is LoadingValue.Loading }

    val availableTrials =
        map(loadingState) { it.valueOrNull()?.trials ?: emptyList() }

    init {

        launchWithLifetime(lifetime, Ui) {
            loadingState.value =
                try {
                    // With no cached string the state stays Loading, so ready stays false until
                    // the first fetch succeeds.
                    limitsStorage.read()
                        ?.let { LoadingValue.Loaded(it) }
                        ?: LoadingValue.Loading
                } catch (e: Throwable) {
                    // Cancellation is rethrown so that an ended lifetime stops the coroutine
                    // instead of being recorded as Failure.
                    if (e is CancellationException) throw e
                    logger.error(e)
                    // A corrupt cache, such as one missing the "tier" key, ends up here.
                    LoadingValue.Failure(e)
                }

            // When cached values are already shown, the first refresh waits five seconds; with no
            // cache it starts at once.
            if (loadingState.value is LoadingValue.Loaded) {
                delayFor(5 * 1000)
            }

            // Each Connected status gets its own lifetime lt, so the fetch launched for it is tied
            // to that lifetime.
            client.connection.status.forEachLifetime(lifetime) { lt, status ->
                if (status is ConnectionStatus.Connected) {
                    launchWithLifetime(lt, Ui) {
                        backoff(3) { update() }
                    }
                }
            }

            // Each event from the billing admin subscription triggers another update().
            durableFlux(lifetime, client, {
                val service = client.apiService.createBillingAdmin()
                service.subscribe(it)
            }, { update() })
        }
    }

    val canAddNewApplications = derived(this) {
        val usage = read(applicationsUsage)
        // A negative limit means unlimited: usage 3 with limit 3 gives false, and limit -1 gives
        // true.
        usage.limit < 0 || usage.usage < usage.limit
    }

    suspend fun update() {
        val service = client.apiService.createBillingAdmin()
        // A null answer leaves both the state and the cache unchanged.
        val limits = service.getFeatureLimits() ?: return

        limitsStorage.write(limits)
        loadingState.value = LoadingValue.Loaded(limits)
    }

    override fun hasFeatureLive(feature: TierFeature) = derived(this) {
        // Compares tiers by their ordering, so a higher tier unlocks the features of every lower
        // tier.
        read(tier) >= feature.tier
    }

    class LimitsStorage(private val storage: Persistence) {
        suspend fun read(): TierFeatureLimits? {
            // The stored value is a ";"-separated list of "key:value" pairs, as built by write.
            val limitsString = storage.getString("features")
                ?: return null
            val limitsMap = limitsString
                .split(";")
                .associate { it.split(":").let { it[0] to it[1] } }

            val tier = limitsMap.getValue("tier").let { Tier.fromCode(it) ?: error("Unknown tier $it") }
            val storageLimit = limitsMap["storageLimit"]?.toLong()
            // An absent or unknown trueTier code falls back to tier.
            val trueTier = limitsMap["trueTier"]?.let(Tier::fromCode) ?: tier
            val hasCardVerifiedAdmin = limitsMap["hasCardVerifiedAdmin"]?.toBoolean()
            val applications = TierEntityUsage(
                limitsMap.getValue("applicationsCount").toInt(),
                limitsMap.getValue("applicationsLimit").toInt()
            )

            val chatLimits = limitsMap.getValue("chatLimit").toInt()
            // Entries are "code|days" joined by ","; entries with an unknown tier code are
            // dropped.
            val availableTrials = limitsMap["availableTrials"]
                ?.split(",")
                ?.mapNotNull {
                    val split = it.split("|")
                    val tier = Tier.fromCode(split[0])
                    tier?.let { AvailableTrial(it, split[1].toInt()) }
                }.orEmpty()
            return TierFeatureLimits(
                tier = tier,
                limit = storageLimit,
                upgradeTier = trueTier,
                isTrialAvailable = hasCardVerifiedAdmin,
                applications = applications,
                count = chatLimits,
                trials = availableTrials
            )
        }

        /**
         * Missing upgradeTier is stored as tier, missing isTrialAvailable as false and missing
         * trials as an empty list, so read gets back these defaults.
         */
        suspend fun write(limits: TierFeatureLimits) {
            // A missing storage limit is left out of the stored string
            val limitsString = listOfNotNull(
                "applicationsCount:${limits.applications.usage}",
                "applicationsLimit:${limits.applications.limit}",
                "chatLimit:${limits.count}",
                "tier:${limits.tier.code}",
                limits.limit?.let { "storageLimit:$it" },
                "trueTier:${limits.upgradeTier?.code ?: limits.tier.code}",
                "hasCardVerifiedAdmin:${limits.isTrialAvailable ?: false}",
                "availableTrials:" + (limits.trials?.joinToString(",") { "${it.tier.code}|${it.durationDays}" } ?: "")
            ).joinToString(";")
            // Replaces the whole previous entry.
            storage.putString("features", limitsString)
        }
    }
}
