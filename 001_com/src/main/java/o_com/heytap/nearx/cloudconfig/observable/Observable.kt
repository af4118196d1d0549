package o_com.heytap.nearx.cloudconfig.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * A small push stream: each value passed to [invoke] reaches every live subscriber, through the
 * operators (map, observeOn, subscribeOn) chained before subscribe. A new subscriber first gets
 * what the [OnSubscribe] of the source pushes.
 */
class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>,
    private val onDispose: (() -> Unit)?
) : (T) -> Unit {

    private val subscribers = CopyOnWriteArrayList<Pair<(T) -> Unit, ((Throwable) -> Unit)?>>()
    private var subscribeScheduler: Scheduler? = null
    private var observeScheduler: Scheduler? = null

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null): Observable<T> =
            Observable(onSubscribe, onDispose)

        @JvmStatic
        fun <T> just(value: T): Observable<T> = create(OnSubscribe { it(value) })
    }

    /** Pushes [value] to every live subscriber. */
    override fun invoke(value: T) {
        subscribers.forEach { (next, _) -> deliver { next(value) } }
    }

    fun onError(e: Throwable) {
        subscribers.forEach { (_, error) -> error?.let { deliver { it(e) } } }
    }

    private fun deliver(block: () -> Unit) {
        val scheduler = observeScheduler
        if (scheduler == null) block() else scheduler.execute(block)
    }

    fun subscribeOn(scheduler: Scheduler): Observable<T> {
        subscribeScheduler = scheduler
        return this
    }

    fun observeOn(scheduler: Scheduler): Observable<T> {
        observeScheduler = scheduler
        return this
    }

    /**
     * The values of this stream, transformed; a null result is dropped. The source is only
     * subscribed to when the mapped stream gets its first subscriber, so no value is lost before.
     */
    fun <R> map(transformer: (T) -> R?): Observable<R> {
        val source = this
        lateinit var mapped: Observable<R>
        val upstream: (T) -> Unit = { value -> transformer(value)?.let { mapped(it) } }
        val upstreamError: (Throwable) -> Unit = { mapped.onError(it) }
        mapped = create(OnSubscribe { subscriber ->
            if (source.subscribers.none { it.first === upstream }) {
                source.subscribers.add(upstream to upstreamError)
            }
            source.start { value -> transformer(value)?.let(subscriber) }
        }) { source.remove(upstream) }
        mapped.subscribeScheduler = subscribeScheduler
        return mapped
    }

    private fun start(next: (T) -> Unit) {
        val scheduler = subscribeScheduler
        val task = { onSubscribe.call { value -> deliver { next(value) } } }
        if (scheduler == null) task() else scheduler.execute(task)
    }

    private fun remove(next: (T) -> Unit) {
        subscribers.removeAll { it.first === next }
        if (subscribers.isEmpty()) onDispose?.invoke()
    }

    @JvmOverloads
    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)? = null): Disposable {
        subscribers.add(onNext to onError)
        start(onNext)
        return object : Disposable {
            override fun dispose() {
                remove(onNext)
            }
        }
    }

    fun subscribe(subscriber: Subscriber<T>): Disposable = subscribe(subscriber) { subscriber.onError(it) }

    /** Takes only the first value, then unsubscribes. */
    fun subscribeOnce(onNext: (T) -> Unit): Disposable {
        var disposable: Disposable? = null
        var done = false
        disposable = subscribe({ value ->
            if (!done) {
                done = true
                onNext(value)
                disposable?.dispose()
            }
        })
        if (done) disposable.dispose()
        return disposable
    }

    fun dispose() {
        subscribers.clear()
        onDispose?.invoke()
    }
}
