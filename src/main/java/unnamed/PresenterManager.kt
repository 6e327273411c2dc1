/*
 * Binds each presenter to its view through attach and records it, so detachAll can detach every
 * recorded presenter in one pass and then empty the list.
 */
package unnamed

import com.quaronia.finevideo.base.BasePresenter

/** The presenters bound to one page, detached together when the page ends. */
class PresenterManager {
    private val presenters = mutableListOf<BasePresenter<*>>()

    fun <V : BaseCallback> attach(view: V, presenter: BasePresenter<V>) {
        presenter.attachView(view)
        presenters.add(presenter)
    }

    fun detachAll() {
        presenters.forEach { it.detachView() }
        presenters.clear()
    }
}
