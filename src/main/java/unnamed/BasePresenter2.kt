package unnamed

/** A presenter contract whose pages are of type [V] (VideoContract.View2 is one); it asks nothing of its own. */
interface BasePresenter2<V>
