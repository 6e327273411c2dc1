package com.quaronia.finevideo.mvp.presenter

import android.app.Activity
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
    private var task: Disposable? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }

    /** Starts loading, unless a load is [loading] already. */
    fun setLoading(loading: Boolean) {
        if (loading || task?.isDisposed == false) return
        val page = activity ?: return
        val name = page.getString(R.string.i12_folder_all)
        task = Observable.fromCallable { FolderLoader.loadFolders(page.applicationContext, name) }
            .compose(RxSchedulerTransformer())
            .subscribe({ folders ->
                task = null
                if (!page.isFinishing) (page as? FolderLoader.Callback)?.onDataLoaded(FolderLoader.FOLDERS, folders)
            }, { task = null })
    }
}
