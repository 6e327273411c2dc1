/*
 * Shows the user's profile screen: avatar, nickname, a VIP upgrade or renew card, and a three-page
 * pager of creations, drafts and collections, each tab with a count. initData observes the view
 * model's login data and either binds the user or shows the logged-out state, then starts an ad.
 * initListeners builds the pager once, wires clicks, and subscribes to the app event bus, whose
 * codes trigger a re-login, a collect-count update or a full count refresh. Counts come from
 * LitePal row counts and the cached login response. onDestroy releases the ad and the event
 * subscription.
 */
package com.quaronia.finevideo.module.mine

import android.content.Intent
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityMineBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.CollectFragment
import com.quaronia.finevideo.ui.fragment.CreationFragment
import com.quaronia.finevideo.ui.fragment.DraftFragment
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import io.reactivex.disposables.CompositeDisposable

import org.litepal.LitePal

import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.ApiPaths
import unnamed.AppViewHelper
import unnamed.ChannelConfig
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.RxSchedulerTransformer
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNonEmptyString

class MineActivity :
    BaseVBActivity<ActivityMineBinding, MineVM>(), View.OnClickListener {
    /**
     * Also serves as a built-once flag: setupViewPager returns early while this is non-null.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * The ad manager currently held. initAd replaces it, onAdFailed nulls it, and onDestroy
     * destroys it.
     */
    private var adLoader: AdManager? = null
    /**
     * Holds the event-bus subscription. It is cleared in onDestroy so the subscriber stops writing
     * to the binding of a destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun initData() {
        // User info is bound only when the response is non-null and isClearedState is true. A null
        // response, or a non-null one with isClearedState false, falls through to
        // showLoggedOutState, which still refreshes the VIP card from the cached login.
        viewModel.getLoginLiveData().observe(this) { response ->
            if (response != null && viewModel.isClearedState()) {
                bindUserInfo(response)
                return@observe
            }
            showLoggedOutState()
        }
        initAd()
    }

    override fun initListeners() {
        initImmersionBar()
        // The pager is built before refreshTabCounts runs at the end of this method. getTabAt is
        // null-safe, so a tab that does not exist yet simply gets no count.
        setupViewPager()

        binding.ivMineCustomService.setOnClickListener(this)
        binding.ivMineSetting.setOnClickListener(this)
        binding.ivMineHead.setOnClickListener(this)
        binding.tvMineNickname.setOnClickListener(this)
        binding.ivMineVipTag.setOnClickListener(this)
        binding.clUpgradeVip.setOnClickListener(this)
        binding.llUpgradeVip.setOnClickListener(this)
        // The back button has its own lambda and does not pass through onClick, so it reports the
        // click to Sensors itself.
        binding.ivBtnBack.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        binding.tlMine.addOnTabSelectedListener(object : MineTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: MineTabLayout.Tab) {
                // Stored in the view model so setupViewPager can read it back as the pager's
                // starting page.
                viewModel.selectedTab = tab.getPosition()
                trackPageTab(
                    when (tab.getPosition()) {
                        TAB_CREATION -> StringDecoder.decode("", "")
                        TAB_DRAFT -> StringDecoder.decode("", "")
                        TAB_COLLECT -> StringDecoder.decode("", "")
                        else -> ""
                    }
                )
            }

            override fun onTabReselected(tab: MineTabLayout.Tab) {

            }

            override fun onTabUnselected(tab: MineTabLayout.Tab) {

            }

        })

        // Reacts to app-wide event codes: 10002 re-logs in with the stored token, 10200 sets the
        // collect count carried in the event data, and 20018 recounts every tab. Other codes are
        // ignored.
        disposables.add(
            EventBus.getInstance().toObservable(EventMessage::class.java)
                .compose(RxSchedulerTransformer())
                .subscribe { event ->
                    when (event.getCode()) {
                        10002 -> {
                            viewModel.loginWithStoredToken()
                        }
                        10200 -> {
                            // Null data becomes an empty string. For example, data 5 yields "5",
                            // which is appended to the decoded prefix, while null takes the else
                            // branch and shows the label without a number.
                            val num = event.getData()?.toString() ?: ""
                            if (num.isNonEmptyString()) {
                                binding.tlMine.getTabAt(TAB_COLLECT)?.setCountText(
                                    StringDecoder.decode("", "") + num
                                )
                            } else {
                                binding.tlMine.getTabAt(TAB_COLLECT)?.setCountText(
                                    StringDecoder.decode("", "")
                                )
                            }

                        }
                        20018 -> {
                            refreshTabCounts()
                        }
                    }
                }
        )

        // The VIP card and tag are shown only for a new subscribed user on a non-partner channel.
        // Every other case hides both.
        if (UserVipManager.isNewUserSubscribed()) {
            binding.tvUpgradeVipDetail3.text =
                if (ChannelConfig.isPartnerChannelMatch()) StringDecoder.decode(
                    "",
                    ""
                ) else StringDecoder.decode("", "")
            binding.clUpgradeVip.visibility =
                if (ChannelConfig.isPartnerChannelMatch()) View.GONE else View.VISIBLE
            binding.ivMineVipTag.visibility =
                if (ChannelConfig.isPartnerChannelMatch()) View.GONE else View.VISIBLE
        } else {
            binding.clUpgradeVip.visibility = View.GONE
            binding.ivMineVipTag.visibility = View.GONE
        }
        // Restores the session before the counts are read. refreshTabCounts reads the collect
        // count from UserVipManager's login response.
        viewModel.restoreSession()
        refreshTabCounts()
        AppViewHelper.showAssessmentIfNeeded(this)
        EffectTrackManager.Tracker.trackPageShow(
            StringDecoder.decode(
                "",
                ""
            )
        )
    }

    override fun initImmersionBar() {
        // Transparent status bar with dark status-bar font, plus keyboard handling enabled.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Routes every click registered with this listener. Most branches also send a tab-tracking
     * click.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_mine_setting -> {
                val intent = Intent()
                intent.setClass(this, SettingActivityNew::class.java)
                startActivity(intent)
                trackPageTab(StringDecoder.decode("", ""))
            }

            R.id.iv_mine_head,
            R.id.tv_mine_nickname -> {
                // When isClearedState is true, this opens the profile editor. Otherwise it opens
                // the login screen.
                if (viewModel.isClearedState()) {
                    val intent = Intent()
                    intent.setClass(this, PersonalEdActivity::class.java)
                    startActivity(intent)
                } else {
                    LoginActivity.start(this)
                }
                trackPageTab(StringDecoder.decode("", ""))
            }

            R.id.iv_mine_custom_service -> {
                CommonWebActivity.start(this, "", ApiPaths.getWebImUrl())
                trackPageTab(StringDecoder.decode("", ""))
            }

            // Opens VipActivity directly with two string extras and sends its own tracking event
            // instead of trackPageTab.
            R.id.ll_upgrade_vip -> {
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                intent.setClass(this, VipActivity::class.java)
                startActivity(intent)
                EffectTrackManager.Tracker.trackEvent(
                    StringDecoder.decode(
                        "",
                        ""
                    ), StringDecoder.decode(
                        "",
                        ""
                    ), null
                )
            }

            R.id.cl_upgrade_vip,
            R.id.iv_mine_vip_tag -> {
                // When isSessionValid is true, this goes to the VIP center. Otherwise it opens the
                // purchase screen with request code 1009, and the purchase event is tracked only
                // when getTrackInfo returns non-null.
                if (viewModel.isSessionValid()) {
                    val intent2Vip = Intent()
                    intent2Vip.setClass(this, VipCenterActivity::class.java)
                    startActivity(intent2Vip)
                } else {
                    VipActivity.start(
                        this,
                        null,
                        requestCode = 1009,
                        buyReason = StringDecoder.decode("", "")
                    )
                    EffectTrackManager.Tracker.getTrackInfo()?.let {
                        EffectTrackManager.Tracker.trackEvent(
                            StringDecoder.decode(
                                "",
                                ""
                            ), StringDecoder.decode("", ""), it
                        )
                    }
                }
                trackPageTab(StringDecoder.decode("", ""))
            }
        }
        // Runs for every click handled here, including a view id that matches no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad manager and the bus subscription after the superclass's teardown.
        adLoader?.destroy()
        disposables.clear()
    }


    /**
     * Any earlier manager is destroyed first, so at most one is held when initAd is called again.
     */
    private fun initAd() {
        adLoader?.destroy()
        val loader = AdManager(this, AdProductConfig(StringDecoder.decode("", "")))
        adLoader = loader
        loader.setAdListener(object : AdListener {
            override fun onAdLoaded() {
                // The ad can arrive after the user leaves. Showing it is skipped once the activity
                // is finishing or destroyed.
                if (isDestroyed || isFinishing) return
                adLoader?.show(this@MineActivity)
            }

            override fun onAdFailed(error: String?) {
                // After a failure the field is null, so the safe calls in onAdLoaded and in the
                // load and start steps below do nothing.
                adLoader?.destroy()
                adLoader = null
            }
        })
        // load is requested before start, matching the order the manager is driven in here.
        adLoader?.load()
        adLoader?.start()
    }

    /**
     * Draws a circular avatar, highlighted when the session is valid. The nickname line prefers
     * the phone number when it is non-empty and otherwise shows the nickname.
     */
    private fun bindUserInfo(response: LoginResponse) {
        GlideImageLoader.loadWithColorBackground(
            context = this,
            imageUrl = response.avatarUrl,
            imageView = binding.ivMineHead,
            isCircular = true,
            highlighted = viewModel.isSessionValid()
        )
        binding.tvMineNickname.text =
            if (response.phone.isNonEmptyString()) response.phone else response.nickname
        updateVipUi(response)
    }

    /**
     * The response may be null when it comes from the cached login in showLoggedOutState. A null
     * response gives 0 days and no auto-renew, which lands in the VIP else branch with empty tips.
     */
    private fun updateVipUi(response: LoginResponse?) {
        val isNonVip = !viewModel.isSessionValid()
        if (isNonVip) {
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_no_vip_tag)
            binding.llUpgradeVip.visibility = View.VISIBLE
            binding.tvUpgradeVip.setText(R.string.text_mine_no_vip_button)
            // Uses the server's VIP text only when it is present and non-empty. Otherwise the
            // default no-VIP title is shown.
            if (response?.vipContext != null && response.vipContext.isNonEmptyString()) {
                binding.tvUpgradeVipTips.text = response.vipContext
            } else {
                binding.tvUpgradeVipTips.setText(R.string.text_mine_no_vip_title)
            }
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
            binding.clUpgradeVipDetail.visibility = View.VISIBLE
        } else {
            val vipExpirationDays: Long = response?.vipExpireDay ?: 0
            // Only the exact value 1 counts as auto-renewing.
            val isAutoRenew: Boolean = response?.isAutoRenewal == 1
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_vip_tag)
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_small)

            binding.clUpgradeVipDetail.visibility = View.GONE

            // The renew prompt appears only for 1 to 29 remaining days. For example, 7 days with
            // isAutoRenewal 0 shows the due text with 7 and a "renew immediately" button. With 30
            // or 0 days, the expiry-time string is shown and the button is hidden.
            if (vipExpirationDays in 1..29) {
                binding.tvUpgradeVipTips.text = String.format(
                    getString(
                        R.string.text_vip_days_due
                    ), vipExpirationDays
                )
                if (!isAutoRenew) {
                    binding.llUpgradeVip.visibility = View.VISIBLE
                    binding.tvUpgradeVip.setText(R.string.text_mine_renew_immediately)
                } else {
                    binding.llUpgradeVip.visibility = View.GONE
                }
            } else {
                binding.tvUpgradeVipTips.text = response?.vipExpireTimeStr ?: ""
                binding.llUpgradeVip.visibility = View.GONE
            }
        }
    }

    private fun setupViewPager() {
        // Makes repeated calls a no-op, so fragments are never added to the adapter twice.
        if (pagerAdapter != null) return
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // A limit of 3 keeps all three fragments alive while swiping.
        binding.vpCreation.offscreenPageLimit = 3
        // The order of addFragment calls sets the page indices and must match TAB_CREATION,
        // TAB_DRAFT and TAB_COLLECT.
        pagerAdapter?.addFragment(CreationFragment.newInstance(), StringDecoder.decode("", ""))
        pagerAdapter?.addFragment(DraftFragment.newInstance(), StringDecoder.decode("", ""))
        pagerAdapter?.addFragment(CollectFragment.newInstance(), StringDecoder.decode("", ""))
        binding.vpCreation.adapter = pagerAdapter
        binding.vpCreation.currentItem = viewModel.selectedTab
        binding.tlMine.setupWithViewPager(binding.vpCreation)
        binding.tlMine.setmTabSelectedTextSize(16f)
        binding.tlMine.setIsSelectedBold(true)
    }

    private fun showLoggedOutState() {
        binding.tvMineNickname.setText(R.string.text_mine_unlogin_tips)
        binding.ivMineHead.setImageResource(R.mipmap.ic_empty_head)
        // Even when logged out, the VIP card is filled from the cached login, which may be null.
        updateVipUi(viewModel.getCachedLogin())
    }

    /**
     * The creation tab shows uploads plus local creations (for example, 2 uploads and 3 creations
     * show 5). Drafts come from a row count. Collections come from the cached login response, or 0
     * when there is none.
     */
    private fun refreshTabCounts() {
        val uploadCount = LitePal.count(UploadVideo::class.java)
        val creationCount = LitePal.count(LocalCreation::class.java)
        binding.tlMine.getTabAt(TAB_CREATION)?.setCountText(StringDecoder.decode("", "") + (uploadCount + creationCount))

        val draftCount = LitePal.count(DraftTemplate::class.java)
        binding.tlMine.getTabAt(TAB_DRAFT)?.setCountText(StringDecoder.decode("", "") + draftCount)

        val collectCount = UserVipManager.getLoginResponse()?.collectCount ?: 0
        binding.tlMine.getTabAt(TAB_COLLECT)?.setCountText(StringDecoder.decode("", "") + collectCount)
    }

    /**
     * Every tab and button click label shares one decoded prefix.
     */
    private fun trackPageTab(tabName: String) {
        EffectTrackManager.Tracker.trackClick(StringDecoder.decode("", "") + tabName)
    }

    /**
     * Page indices used for getTabAt, the tracking labels and the fragment order in
     * setupViewPager.
     */
    companion object {
        const val TAB_CREATION = 0
        const val TAB_DRAFT = 1
        const val TAB_COLLECT = 2
    }

}
