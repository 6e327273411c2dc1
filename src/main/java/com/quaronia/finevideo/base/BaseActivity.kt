package com.quaronia.finevideo.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import me.yokeyword.fragmentation.SupportActivity

/**
 * The app's activity base: sets the layout that the subclass names, the status bar, the toolbar
 * title and back button where the layout has them, then calls the subclass's init hooks in order
 * (views, then data).
 */
abstract class BaseActivity : SupportActivity() {

    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout()
        findViewById<TextView>(R.id.tv_toolbar_title)?.let { title ->
            (getTitleText() ?: getPageTitle())?.let { title.text = it }
        }
        findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackPressed() }
        initImmersionBar()
        initStatusBar()
        setupStatusBar()
        initView(savedInstanceState)
        initViews(savedInstanceState)
        onInitView(savedInstanceState)
        initPage(savedInstanceState)
        onInit(savedInstanceState)
        init()
        initData(savedInstanceState)
        afterInit()
        onPageReady()
    }

    /** More init hooks of a subclass base, run after [initData] and before [onPageReady]. */
    protected open fun afterInit() {}

    /** Sets the content view; a view-binding subclass sets its binding's root instead. */
    protected open fun setContentLayout() {
        val layoutId = getLayoutId().takeIf { it != 0 } ?: getLayoutResId()
        if (layoutId != 0) {
            setContentView(layoutId)
        }
    }

    open fun getLayoutId(): Int = 0

    open fun getLayoutResId(): Int = 0

    open fun getTitleText(): String? = null

    open fun getPageTitle(): String? = null

    open fun getSensorTitle(): String? = null

    open fun getSensorEventId(): String? = null

    open fun getEventId(): String? = null

    open fun getStatusBarColor(): Int = R.color.white

    /** Dark status-bar text over the layout's own colour. */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(getStatusBarColor())
            .fitsSystemWindows(true)
            .init()
    }

    open fun initStatusBar() {}

    open fun setupStatusBar() {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun onInitView(savedInstanceState: Bundle?) {}

    open fun initPage(savedInstanceState: Bundle?) {}

    open fun onInit(savedInstanceState: Bundle?) {}

    open fun init() {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun onPageReady() {}

    /** Adds a fragment to a container of this activity's layout. */
    fun addFragment(@IdRes containerId: Int, fragment: Fragment) {
        supportFragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }

    open fun findCachedView(@IdRes id: Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) ?: return null }
    }

    open fun findCachedViewById(@IdRes id: Int): View? = findCachedView(id)

    open fun clearViews() {
        viewCache.clear()
    }

    open fun clearCachedViews() = clearViews()

    open fun clearFindViewByIdCache() = clearViews()

    fun showToast(text: String?) {
        if (!text.isNullOrEmpty()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    fun showToast(@StringRes resId: Int) {
        showToast(getString(resId))
    }
}
