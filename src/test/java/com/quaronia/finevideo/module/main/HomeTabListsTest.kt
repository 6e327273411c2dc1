/*
 * Loads each home tab's list through its view model against the app server replacement, which
 * startServer starts before every test. Most tests call a load method, wait with idleUntil on one
 * LiveData, and compare the served ids or names. Two tests host SpecialEffectContainerFragment in
 * a bare FragmentActivity: one checks that requests are still taken after a recreate, and the
 * other checks where a banner tap leads.
 */
package com.quaronia.finevideo.module.main

import android.os.Bundle
import android.os.Looper
import appserver.AppServer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import appserver.ServerSession
import appserver.ServerSession.idleUntil
import com.google.gson.Gson
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingListVM
import com.quaronia.finevideo.module.main.play_ways.vm.PlayWaysVM
import com.quaronia.finevideo.module.main.specialeffects.vm.PhotoShowVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.module.main.template.vm.PhotoShowListVM
import com.quaronia.finevideo.module.main.template.vm.TemplateListVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import unnamed.EventPayload

/** The home tabs' lists, as their view models load them from the app server. */
@RunWith(RobolectricTestRunner::class)
class HomeTabListsTest {

    @Before
    fun startServer() {
        AppServer.start()
    }

    @Test
    fun photoTabListLoadsItsFirstPageOfTemplates() {
        val vm = PhotoShowListVM()
        // Classify p1 arrives through restoreArguments, the way the tab's bundle carries it.
        vm.restoreArguments(Bundle().apply { putString("", "p1") })
        vm.fetchList(true)
        // The loading LiveData turns non-null once the first fetch has been answered.
        idleUntil { vm.loadingLiveData().value != null }

        assertEquals(listOf("Portrait A", "Portrait B"), vm.videoListLiveData().value?.map { it.name })
        // Both templates come on the first page, and noMoreData is set.
        assertEquals(true, vm.noMoreDataLiveData().value)

        // a next page that can't be had (the server out of reach) is asked for again next time
        ServerSession.outOfReach {
            vm.onLoadMoreRequested()
            idleUntil { vm.loadingLiveData().value == false }
        }
        // The failed load-more leaves page at 1, so the counter only moves for a page that
        // arrived.
        assertEquals(1, vm.page)
    }

    @Test
    fun aPhotoTabWithNoTemplatesEndsItsLoading() {
        val vm = PhotoShowListVM()
        // A classify the server does not know yields no templates. The tab must still mark no more
        // data instead of staying in its loading state.
        vm.restoreArguments(Bundle().apply { putString("", "no-such-classify") })
        vm.fetchList(true)
        idleUntil { vm.loadingLiveData().value != null }
        assertEquals(true, vm.noMoreDataLiveData().value)
    }

    @Test
    fun aPhotoTabWithoutAClassifyListsEveryGroupOfItsFirstPage() {
        // No restoreArguments, so no classify is given. The first page then spans several groups,
        // and names from three of them are checked.
        val vm = PhotoShowListVM()
        vm.fetchList(true)
        idleUntil { vm.loadingLiveData().value != null }

        val names = vm.videoListLiveData().value!!.map { it.name }
        assertTrue(names.containsAll(listOf("Grin", "Portrait A", "Chorus")))
        // videos must hold the same items, in the same order, as the LiveData list.
        assertEquals(names, vm.videos.map { it.name })
    }

    @Test
    fun aRecreatedEffectsTabStillTakesRequestsForEachOfItsPages() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SpecialEffectContainerFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment is added and settled, then the host is recreated. The recreated fragment is
        // found again in the new activity.
        host.recreate()
        val page = host.get().supportFragmentManager.fragments.filterIsInstance<SpecialEffectContainerFragment>().single()
        // ViewModelProvider on the recreated fragment returns the view model tied to that
        // fragment.
        val vm = ViewModelProvider(page)[SpecialEffectContainerVM::class.java]
        // Targets 1 to 3 each carry classify c1. A request that is never taken leaves
        // pendingRequest set, and idleUntil then fails after ten seconds.
        for (target in 1..3) {
            vm.onMainEvent(EventPayload(target, -1, "c1"))
            idleUntil { vm.pendingRequest() == null }
        }
    }

    @Test
    fun anEffectsBannerForAFaceClassWithoutATemplateOpensTheFacePage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = SpecialEffectContainerFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // redirectUrl is itself JSON: templateType 2 with classify c1 and no template id.
        val banner = Gson().fromJson(
            """{"redirectType": 2, "adName": "b", "redirectUrl": "{\"templateType\": 2, \"classifyId\": \"c1\"}"}""",
            SpecialEffectTopBannerConfig::class.java
        )
        page.onTopicClick(banner)
        assertEquals(FaceDetailActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun aPhotoStudioTabAskedForBeforeTheTabsLoadIsSelectedWhenTheyArrive() {
        val vm = PhotoShowVM()
        // Tab p1 is asked for before loadTabs, so the request must be held until the tabs arrive.
        vm.selectTab(EventPayload(2, 2, "p1"))
        vm.loadTabs()
        idleUntil { vm.tabItems.isNotEmpty() }

        assertEquals(listOf("Portraits"), vm.tabNames)
        assertEquals(0, vm.selectedTabLiveData.value)
        // Portraits is the only tab, so the held request selects index 0 and is then cleared.
        assertNull(vm.pendingRequest)
    }

    @Test
    fun templateStylesShowTheAdSlotButPreviewOnlyTheStyles() {
        val vm = TemplateListVM()
        // For style type 1 and classify a1, the served list puts an ad slot, ad1, between the
        // styles.
        vm.getTemplateList(1, "a1")
        idleUntil { vm.templateLiveData.value != null }

        assertEquals(listOf("s1", "ad1", "s2"), vm.templateLiveData.value?.map { it.id })
        // templateList drops the ad slot and keeps s1 and s2 for previewing.
        assertEquals(listOf("s1", "s2"), vm.templateList.map { it.id })
    }

    @Test
    fun specialEffectsTabNamesItsVideoClassifies() {
        val vm = VideoShowVM()
        vm.loadVideoShowList()
        idleUntil { vm.specialEffectsLiveData.value != null }

        assertEquals(listOf("Scenery", "Greetings"), vm.classifyNames)
    }

    @Test
    fun playWaysTabLoadsItsBannersAndFeatureGrid() {
        val vm = PlayWaysVM()
        // No load call is made: PlayWaysVM must start loading when it is constructed.
        idleUntil { vm.homeData.value != null }

        assertEquals(1, vm.homeData.value?.bannerList?.size)
        assertEquals(listOf("Greetings", "Cartoon", "Age"), vm.homeData.value?.faceIconList?.map { it.name })
    }

    @Test
    fun imageMattingListLoadsTheTemplatesOfItsTab() {
        val vm = ImageMattingListVM()
        vm.keyword = "m1"
        vm.loadVideos()
        idleUntil { vm.videoListLiveData.value != null }

        assertEquals(listOf("m1001", "m1002"), vm.videoListLiveData.value?.map { it.id })
    }
}
