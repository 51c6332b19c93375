/*
 * Robolectric tests that drive the app's screens and its ARouter helper, then check which activity
 * each action starts and what that activity received. Each test hosts a fragment or builds an
 * activity, triggers a click or a route call, and reads fields or views of the activity that
 * started returns for the class asked for.
 */
package com.syrifen.template

import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayout
import com.syrifen.template.arouter.InteractAppImpl
import com.syrifen.template.ui.MainActivity
import com.syrifen.template.ui.active.ActiveChildFragment
import com.syrifen.template.ui.active.ActiveDetailActivity
import com.syrifen.template.ui.playground.PlayGroundChildFragment
import com.syrifen.template.ui.playground.PlayGroundDetailActivity
import com.syrifen.template.ui.playground.PlayGroundFragment
import com.syrifen.template.ui.search.SearchActivity
import com.template.common.data.net.SportActive
import com.template.user.activity.LoginActivity
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

class RoutingTest : AppTest() {

    @Test
    fun venueRowOpensDetailWithItsBusinessId() {
        val list = PlayGroundChildFragment.getInstance(11)
        host(list)
        // Row index 1 is tapped, so the expected bd112 is the business id of the second venue that
        // the list shows for the argument 11.
        list.recyclerView!!.waitForRows(2).row(1).performClick()
        assertEquals("bd112", started(PlayGroundDetailActivity::class.java).businessId)
    }

    @Test
    fun activityRowOpensDetailWithItsActivity() {
        val list = ActiveChildFragment.getInstance(LocalDate.now().toString())
        host(list)
        // Waits for an item with at least one tag and for laid-out rows, because the tag count
        // check below only means something when the item has tags.
        waitFor { list.adapter.datas.any { (it as SportActive).tags.isNotEmpty() } && list.recyclerView!!.childCount > 0 }
        // The first tagged item's adapter position is used as the row to tap, which assumes rows
        // map one to one onto datas.
        val position = list.adapter.datas.indexOfFirst { (it as SportActive).tags.isNotEmpty() }
        val item = list.adapter.datas[position] as SportActive
        list.recyclerView!!.row(position).performClick()
        val detail = started(ActiveDetailActivity::class.java)
        assertEquals(item, detail.sportActive)
        // The detail screen is expected to put one child view into flTag for each tag of the item.
        assertEquals(item.tags.size, detail.findViewById<FlexboxLayout>(R.id.flTag).childCount)
    }

    @Test
    fun searchBoxOpensSearch() {
        val venues = PlayGroundFragment.getInstance()
        host(venues)
        venues.requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.performClick()
        started(SearchActivity::class.java)
    }

    @Test
    fun toMainActivitySelectsTheTab() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ARouterUtil.toMainActivity(1)
        // Robolectric records started activities instead of launching them, so the intent queued
        // by toMainActivity is taken from the application and delivered to the running
        // MainActivity by hand.
        controller.newIntent(shadowOf(app).nextStartedActivity)
        // Tab 1 passed to toMainActivity must end up as ViewPager2 page 1.
        assertEquals(1, controller.get().findViewById<ViewPager2>(R.id.mViewPager2).currentItem)
    }

    @Test
    fun providerAndLoginRoutes() {
        val interact = ARouterUtil.newInteract()
        assertTrue(interact is InteractAppImpl)
        assertEquals("V1.0.0", interact.getVersionName())
        // The user-info route is expected to start LoginActivity rather than a user-info screen in
        // this test's state.
        ARouterUtil.toUserInfoActivity(app)
        started(LoginActivity::class.java)
    }
}
