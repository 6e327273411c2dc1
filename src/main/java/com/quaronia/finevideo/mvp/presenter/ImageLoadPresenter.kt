/*
 * Keeps the page given to attach and at most one running load. setLoading runs
 * FolderLoader.loadFolders on a background scheduler. The result then waits in afterLayout until
 * the page's decor view is laid out before it reaches the page's callback. Nothing is delivered to
 * a finishing page.
 */
package com.quaronia.finevideo.mvp.presenter

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.quaronia.finevideo.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.FolderLoader
import unnamed.RxSchedulerTransformer

/**
 * Loads the device's picture folders off the main thread for a page that is a
 * [FolderLoader.Callback], and hands them to it under [FolderLoader.FOLDERS].
 */
class ImageLoadPresenter {

    private var activity: Activity? = null
    /**
     * Non-null and not disposed while a load runs. Both outcome branches reset it, so the next
     * setLoading(false) can start a new load.
     */
    private var task: Disposable? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }

    /** Runs [deliver] once the page is laid out (the page sizes what it shows from its layout). */
    private fun afterLayout(page: Activity, deliver: () -> Unit) {
        if (page.isFinishing) return
        val root = page.window.decorView
        // The view is already laid out, so deliver now, because no further global layout may come
        // to fire a listener.
        if (ViewCompat.isLaidOut(root)) {
            deliver()
            return
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the listener delivers exactly once, even though global layout
                // fires on every layout pass.
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!page.isFinishing) deliver()
            }
        })
    }

    /** Starts loading, unless a load is [loading] already. */
    fun setLoading(loading: Boolean) {
        if (loading || task?.isDisposed == false) return
        // Before attach there is no page, so nothing starts.
        val page = activity ?: return
        val name = page.getString(R.string.i12_folder_all)
        task = Observable.fromCallable { FolderLoader.loadFolders(page.applicationContext, name) }
            .compose(RxSchedulerTransformer())
            .subscribe({ folders ->
                task = null
                afterLayout(page) { (page as? FolderLoader.Callback)?.onDataLoaded(FolderLoader.FOLDERS, folders) }
            }, { task = null })
    }
}
