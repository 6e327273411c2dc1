/*
 * Hosts a two-tab screen whose fragments share the container fl_main, plus a camera button that
 * opens LingDongCameraActivity once the camera permission is granted. Tab clicks go from onClick
 * to switchFragment, which swaps the fragment, restyles the tab labels and records the shown
 * fragment in currentFragment. A camera click runs launchCameraActivity. On the first need it
 * shows a pre-tips dialog, and then, as on later taps, it goes through requestPermission and the
 * suspending checkPermission. Back presses and creation are passed to SubstituteAdUtils.
 */
package com.gallafen.ldxj.substitute

import android.Manifest
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.barlibrary.ImmersionBar
import com.gallafen.ldxj.substitute.databinding.LingdongActivityMainBinding
import com.gallafen.ldxj.substitute.tab1.LingdongTab1Fragment
import com.gallafen.ldxj.substitute.tab3.LingDongTab3Fragment
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.permission.PermissionPreTipsDialog
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.PermissionHelper

@Route(path = "/substitute/SubstituteLingDongMainPage")
class LingDongMainActivity : BaseSubstituteActivity<LingdongActivityMainBinding>(), View.OnClickListener {

    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the
     * getTab1Fragment() function below. lazy keeps one instance for every switch.
     */
    @get:JvmName("tab1FragmentLazy")
    private val tab1Fragment: LingdongTab1Fragment by lazy { LingdongTab1Fragment() }
    @get:JvmName("tab3FragmentLazy")
    private val tab3Fragment: LingDongTab3Fragment by lazy { LingDongTab3Fragment() }
    /**
     * The fragment last put in fl_main. It is compared by reference to decide whether a switch
     * shows an ad.
     */
    private var currentFragment: Fragment? = null
    private val cameraTipText = "拍照功能需要拍摄权限, 用于拍摄照片，请知悉"
    private val permissions = listOf(Manifest.permission.CAMERA)

    override fun initViews(savedInstanceState: Bundle?) {
        binding.tvTab1.setOnClickListener(this)
        binding.ivTab1.setOnClickListener(this)
        binding.tvTab3.setOnClickListener(this)
        binding.ivTab3.setOnClickListener(this)

        binding.ivTabCamera.setOnClickListener(this)

        initDefaultFragment()

    }

    /**
     * Set once the pre-tips dialog has been shown, so later camera taps go straight to the
     * request. It lives only as long as this instance.
     */
    private var permissionTipShown = false //默认未弹框过

    // 判断是否有相机权限
    private suspend fun checkPermission(tipTxt: String): Boolean {
        if (PermissionHelper.allGranted(permissions)) {
            return true
        }
        // Suspends until PermissionHelper calls one of its callbacks. The continuation must be
        // resumed exactly once, because a second resume throws IllegalStateException.
        return suspendCoroutine { cont ->
            PermissionHelper.requestPermissions(
                activity = this,
                permissionList = permissions,
                usageDescription = tipTxt,
                onAllGranted = { cont.resume(true) },
                onGrantDenied = {
                    cont.resume(false)
                },
                showToast = true
            )
        }
    }

    private fun getTab1Fragment(): LingdongTab1Fragment {
        return tab1Fragment
    }

    private fun getTab3Fragment(): LingDongTab3Fragment {
        return tab3Fragment
    }

    /**
     * 初始化默认加载FirstFragment
     */
    private fun initDefaultFragment() {
        // If the manager already holds a fragment in the container, nothing is added, so no second
        // copy stacks on top, and currentFragment keeps its prior value.
        if (supportFragmentManager.findFragmentById(R.id.fl_main) == null) {
            val index1Fragment: LingdongTab1Fragment = getTab1Fragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_main, index1Fragment)
                .commitAllowingStateLoss()
            currentFragment = index1Fragment
        }
    }

    private fun switchFragment(
        targetFragment: Fragment,
        selectedTextView: TextView?,
        unselectedTextView: TextView?
    ) {
        // 如果当前要切换的fragment与当前所处的fragment不一致
        if (currentFragment != targetFragment) {
            SubstituteAdUtils.showTabSwitchAd(this)
        }
        val transaction =
            supportFragmentManager.beginTransaction()
        // The outgoing fragment is removed before replace. Choosing the tab already shown still
        // runs the transaction; only the ad is skipped.
        if (null != currentFragment) {
            transaction.remove(currentFragment!!)
        }
        transaction.replace(R.id.fl_main, targetFragment)
            .commitAllowingStateLoss()
        // 更改选中和未选中文字的样式
        selectedTextView?.setTextColor(Color.parseColor("#000139"))
        selectedTextView?.setTypeface(null, Typeface.BOLD)
        unselectedTextView?.setTextColor(Color.parseColor("#535353"))
        unselectedTextView?.setTypeface(null, Typeface.NORMAL)
        currentFragment = targetFragment
    }

    override fun onBackPressed() {
        // SubstituteAdUtils gets the first chance at back, and default handling runs only when it
        // returns false.
        if (!SubstituteAdUtils.handleBackPressed(this@LingDongMainActivity)) {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        // A tab's text and icon share one path. For example, tapping iv_tab3 shows tab 3, bolds
        // tvTab3, greys tvTab1 and swaps both icons.
        if (view?.id == R.id.tv_tab1 || view?.id == R.id.iv_tab1) {
            this.switchFragment(getTab1Fragment(), binding.tvTab1, binding.tvTab3)
            binding.ivTab1.setImageResource(R.mipmap.lingdong_ic_tab1_sel)
            binding.ivTab3.setImageResource(R.mipmap.lingdong_ic_tab3_nor)
        } else if (view?.id == R.id.tv_tab3 || view?.id == R.id.iv_tab3) {
            this.switchFragment(getTab3Fragment(), binding.tvTab3, binding.tvTab1)
            binding.ivTab3.setImageResource(R.mipmap.lingdong_ic_tab3_sel)
            binding.ivTab1.setImageResource(R.mipmap.lingdong_ic_tab1_nor)
        } else if (view?.id == R.id.iv_tab_camera) {
            launchCameraActivity()
        }
    }

    /**
     * 拉起拍摄的Activity
     */
    private fun launchCameraActivity() {
        lifecycleScope.launch {
            if (PermissionHelper.allGranted(permissions)) {
                LingDongCameraActivity.start(this@LingDongMainActivity)
            } else {
                // On the first tap without the permission, the dialog's callback starts the
                // request. The flag is set right after show, before the user answers the dialog.
                if (!permissionTipShown) {
                    PermissionPreTipsDialog.show(this@LingDongMainActivity, cameraTipText) {
                        requestPermission(
                            afterGrantedTask = {
                                LingDongCameraActivity.start(this@LingDongMainActivity)
                            },
                            afterDeniedTask = {})
                    }
                    permissionTipShown = true
                } else {
                    requestPermission(
                        afterGrantedTask = {
                            LingDongCameraActivity.start(this@LingDongMainActivity)
                        },
                        afterDeniedTask = {}
                    )
                }
            }
        }
    }

    /**
     * Runs checkPermission in its own coroutine, so non-suspending callers such as the dialog
     * callback can use it. tipTxt defaults to the camera text.
     */
    private fun requestPermission(
        tipTxt: String = cameraTipText,
        afterGrantedTask: () -> Unit,
        afterDeniedTask: () -> Unit
    ) {
        lifecycleScope.launch {
            if (checkPermission(tipTxt)) {
                afterGrantedTask.invoke()
            } else {
                afterDeniedTask.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar styling runs after super.onCreate, and then the ad utilities are told of
        // creation.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.substitute.R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
        SubstituteAdUtils.onActivityCreate(this)
    }
}
