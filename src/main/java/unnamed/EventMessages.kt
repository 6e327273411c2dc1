/*
 * Provides generic factories that build EventMessage, the payload of tab switches, and a
 * process-wide bus object. Posters call post with any object; subscribers call toObservable with a
 * class and receive only instances of it, delivered synchronously on the posting thread.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The call forms `EventMessage<T>(code[, data])`, `BusEvent<T>(...)` and `MessageEvent<T>(...)`: all make an [EventMessage]. */
fun <T> EventMessage(code: Int, data: T? = null): EventMessage = EventMessage(code, data as Any?)
fun <T> BusEvent(code: Int, data: T? = null): EventMessage = EventMessage(code, data as Any?)
fun <T> MessageEvent(code: Int, data: T? = null): EventMessage = EventMessage(code, data as Any?)

/** What a tab-switch message ([EventMessage] code 10034) carries: the tab, the item in it, and the category. */
data class EventPayload(val tabId: Int, val targetId: Int, val classifyId: String?)

/**
 * The app's one event bus: whatever is posted reaches every subscriber of its type, on the poster's thread.
 * MessageBus, AppEventBus, EventDispatcher and EventCenter are other names for it.
 */
object EventBus {
    // toSerialized makes onNext calls from several threads reach subscribers one at a time. A
    // PublishSubject keeps no history, so a subscriber sees only events posted after it
    // subscribes.
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    val default: EventBus
        @JvmName("defaultBus") get() = this
    val instance: EventBus
        @JvmName("instanceBus") get() = this

    fun get(): EventBus = this
    fun getDefault(): EventBus = this
    fun getInstance(): EventBus = this

    fun post(event: Any) = bus.onNext(event)
    fun send(event: Any) = post(event)

    // ofType filters by instance check, so a subscriber to EventMessage gets every message and
    // must filter by code itself.
    fun <T : Any> toObservable(type: Class<T>): Observable<T> = bus.ofType(type)
    fun <T : Any> observe(type: Class<T>): Observable<T> = toObservable(type)
}

typealias MessageBus = EventBus
typealias AppEventBus = EventBus
typealias EventDispatcher = EventBus
typealias EventCenter = EventBus
