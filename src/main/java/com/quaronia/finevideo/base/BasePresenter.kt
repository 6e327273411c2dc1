/*
 * Keeps a page reference between attachView and detachView, and gathers Rx subscriptions so that
 * detaching cancels all of them at once.
 */
package com.quaronia.finevideo.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** A presenter of one page: holds the page while attached and ends its requests when detached. */
abstract class BasePresenter<V> {

    /** The attached page, null once detached. */
    var view: V? = null
        private set

    private val subscriptions = CompositeDisposable()

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        view = null
        // clear rather than dispose, so the same presenter can take new subscriptions after it is
        // attached again.
        subscriptions.clear()
    }

    fun addSubscription(disposable: Disposable) {
        subscriptions.add(disposable)
    }
}
