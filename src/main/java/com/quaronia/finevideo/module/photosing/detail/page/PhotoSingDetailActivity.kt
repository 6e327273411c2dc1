/*
 * Shows a swipeable pager with one PhotoSingDetailFragment per string in the launch list, opened
 * at the given position. onInitData copies the position, source id and list extras into
 * FaceDetailVM and stops with a toast on a bad list or index. Otherwise it builds the adapter and
 * selects the start page. The page listener keeps the vm's index and current item in step with the
 * pager and posts EventBus messages: 20001 when a drag begins and 20002 with the current item when
 * scrolling settles. It also shows a toast when the user swipes on past the last page.
 */
package com.quaronia.finevideo.module.photosing.detail.page

import android.content.Context
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityPhotoSingDetailBinding
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.ToastUtils2

class PhotoSingDetailActivity : BaseVBActivity<ActivityPhotoSingDetailBinding, FaceDetailVM>() {

    private var pagerAdapter: FragmentPagerAdapter? = null

    companion object {
        private val extraPosition = StringDecoder.decode("", "")
        private val extraTargetId = StringDecoder.decode("", "")
        private val extraList = StringDecoder.decode("", "")
        fun start(
            context: Context,
            position: Int,
            sourceId: String?,
            list: ArrayList<String>,
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), position)
            intent.putExtra(StringDecoder.decode("", ""), sourceId)
            intent.putExtra(StringDecoder.decode("", ""), list)
            intent.setClass(context, PhotoSingDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onInitData() {
        vm.updateIndex(intent.getIntExtra(extraPosition, -1))
        vm.updateSource(intent.getStringExtra(extraTargetId) ?: "")
        val arrayList = intent.getSerializableExtra(extraList)
        // Rejects an empty list or an index outside 0 until size; for example, position 3 with
        // three items shows the error toast and returns, leaving the pager without an adapter.
        if (arrayList is ArrayList<*> && arrayList.isEmpty().not() && vm.currentIndex() >= 0 && vm.currentIndex() < arrayList.size) {
            vm.updateItems(arrayList as ArrayList<String>)
        } else {
            ToastUtils2.showToastRes(R.string.toast_template_error,this@PhotoSingDetailActivity)
            return
        }
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        vm.items().forEach { page ->
            val fragment =
                PhotoSingDetailFragment.newInstance(vm.source(), page)
            pagerAdapter?.addFragment(
                fragment
            )
        }
        vm.updateCurrentItem(vm.items()[0])
        // Keeps up to three pages on each side of the current one alive.
        mBinding.vpDetail.offscreenPageLimit = 3
        mBinding.vpDetail.adapter = pagerAdapter
        mBinding.vpDetail.currentItem = vm.currentIndex()

    }

    override fun initListeners() {
        mBinding.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // Two flags are needed because onPageScrolled(last, 0f) already fires while the pager
            // lands on the last page. Example with five items: selecting page 4 sets onLastPage,
            // idle then sets lastPageSettled, and only the next drag at the end reaches the toast.
            private var onLastPage = false
            private var lastPageSettled = false
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        EventBus.getDefault().post(EventMessage<Any>(20001))
                    }
                    ViewPager.SCROLL_STATE_IDLE -> {
                        EventBus.getDefault()
                            .post(EventMessage(20002, vm.currentItem()))
                        lastPageSettled = vm.currentIndex() == vm.items().size - 1
                    }
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
                if (position >= vm.items().size - 1 && positionOffset == 0F && onLastPage && lastPageSettled) {
                    ToastUtils2.showToastText(
                        StringDecoder.decode("", ""),
                        this@PhotoSingDetailActivity
                    )
                    // Clearing onLastPage shows the toast once per arrival; the page must be
                    // selected again to re-arm it.
                    onLastPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                onLastPage = position == vm.items().size - 1
                vm.updateIndex(position)
                // Guards the list access, since the index update above runs unconditionally.
                if (position >= 0 && position < vm.items().size) {
                    vm.updateCurrentItem(vm.items()[position])
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the page at the current index.
        val item = pagerAdapter?.getItem(vm.currentIndex())
        item?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Re-posts the current item on resume, so listeners learn it again after the page returns
        // to view.
        EventBus.getDefault().post(EventMessage(20002, vm.currentItem()))
    }

    override fun onBackPressedCompat() {
        // Tracking runs after the base back handling and only when EffectTrackManager has track
        // info.
        super.onBackPressedCompat()
        // 记录用户按下返回键、退出页面的埋点
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.trackEvent(
                StringDecoder.decode("", ""),
                trackInfo
            )
        }
    }
}
