package com.quaronia.finevideo.base

import android.view.View
import unnamed.BaseCallback
import unnamed.PresenterManager
import java.util.LinkedHashMap

/**
 * Activity 基类
 * 增加 mvp 支持
 */
abstract class BaseMvpActivity : BaseActivity(), BaseCallback {

    /**
     * 用于缓存子 view 到集合中，防止反复通过 findViewById 进行查找时间损耗
     */
    private var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * One manager per activity. It holds every presenter bound through attachPresenter until
     * onDestroy.
     */
    private val presenterManager = PresenterManager()

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findCachedView(vId: Int): View? {
        return viewCache.getOrPut(vId) {
            // As in the fragment version, a missing view returns null without being cached.
            findViewById(vId) ?: return null
        }
    }

    override fun showError(errorMsg: String) {
        showErrorMessage(errorMsg)
        showLoadingText("*** showError = $errorMsg")
    }

    /**
     * 用于 view 和 对应 Presenter 绑定
     */
    fun <V : BaseCallback> attachPresenter(view: V, presenter: BasePresenter<V>) {
        presenterManager.attach(view, presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑 view 和 presenter
        presenterManager.detachAll()
    }
}
