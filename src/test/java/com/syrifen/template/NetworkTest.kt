/*
 * Robolectric tests of the screens that load from the API server: venue tabs with paging, venue
 * details including an unknown venue, search results and the seven-day activities tabs. Child
 * pages inside a ViewPager2 are found by the tags f0, f1 and so on, which FragmentStateAdapter
 * gives by item id, here the position. Every check waits through waitFor because replies arrive
 * off the main thread.
 */
package com.syrifen.template

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrifen.template.ui.active.ActiveChildFragment
import com.syrifen.template.ui.active.ActiveFragment
import com.syrifen.template.ui.playground.PlayGroundChildFragment
import com.syrifen.template.ui.playground.PlayGroundDetailActivity
import com.syrifen.template.ui.playground.PlayGroundFragment
import com.syrifen.template.ui.search.SearchActivity
import com.template.common.base.BaseListFragment
import com.template.common.data.net.PlayGround
import com.template.common.data.net.SportActive
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class NetworkTest : AppTest() {

    /**
     * Reads the adapter's data directly, so counts reflect loaded items whether or not their rows
     * are laid out.
     */
    private fun BaseListFragment.items() = adapter.datas

    @Test
    fun venuesTabListsEachCategoryAndLoadsMore() {
        val venues = PlayGroundFragment.getInstance()
        host(venues)
        val tabs = venues.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // The tab order fixes which category each page index requests.
        assertEquals(listOf("羽毛球", "足球", "网球", "篮球"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        val page = { tag: String -> venues.childFragmentManager.findFragmentByTag(tag) as PlayGroundChildFragment? }
        // The first category's first page has three venues; autoLoadMore fetches the next page,
        // which adds one, and all four must carry the first tab's category name.
        waitFor { page("f0")?.items()?.size == 3 }
        val rows = page("f0")!!.recyclerView!!.waitForRows(3)
        val image = { position: Int -> rows.row(position).findViewById<View>(R.id.mImageView).visibility }
        // Row 0 has an image and row 1 does not, so the image view is shown or hidden per venue.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(image(0), image(1)))
        page("f0")!!.refreshLayout!!.autoLoadMore()
        waitFor { page("f0")!!.items().size == 4 }
        assertTrue(page("f0")!!.items().all { (it as PlayGround).categoryName == "羽毛球" })

        // Selecting the second tab creates page f1, which must load only its own category.
        tabs.getTabAt(1)!!.select()
        waitFor { page("f1")?.items()?.size == 2 }
        assertTrue(page("f1")!!.items().all { (it as PlayGround).categoryName == "足球" })
    }

    /**
     * Opens a venue detail screen for the businessId and waits until the title is filled from the
     * server reply.
     */
    private fun venue(businessId: String) = Robolectric.buildActivity(PlayGroundDetailActivity::class.java,
        Intent(app, PlayGroundDetailActivity::class.java).putExtra("businessId", businessId)).setup().get()
        .apply { waitFor { findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() } }

    @Test
    fun venueDetailShowsFieldsOrPlaceholders() {
        val full = venue("bd101")
        val text = { id: Int -> full.findViewById<TextView>(id).text.toString() }
        assertEquals("南山羽毛球馆", text(R.id.tvTitle))
        assertEquals("价格：¥45", text(R.id.tvPrice))
        assertEquals("南山区科技园科苑路 8 号", text(R.id.tvAddress))
        assertEquals("地板：PVC运动地胶", text(R.id.tvFloorBoard))
        assertEquals("交通指南：地铁1号线 深大站A出口", text(R.id.tvSubway))

        // bd103 lacks floor and invoice data, so those lines must show fixed fallback texts after
        // their labels.
        val bare = venue("bd103")
        assertEquals("价格：¥30", bare.findViewById<TextView>(R.id.tvPrice).text)
        assertEquals("地板：暂无信息", bare.findViewById<TextView>(R.id.tvFloorBoard).text)
        assertEquals("发票：暂不提供发票", bare.findViewById<TextView>(R.id.tvInvoice).text)

        // an unknown venue: the server answers 404 and the screen stays as laid out
        val unknown = Robolectric.buildActivity(PlayGroundDetailActivity::class.java,
            Intent(app, PlayGroundDetailActivity::class.java).putExtra("businessId", "none")).setup().get()
        // There is no change to wait for, so the looper runs ten times with short sleeps to give
        // the 404 reply time to arrive before the title is checked to still be empty.
        repeat(10) { waitFor { true }; Thread.sleep(50) }
        assertEquals("", unknown.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun searchShowsOnlyMatchingVenues() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val input = search.findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText
        val searchFor = { term: String ->
            input.setText(term)
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        // Search results are a PlayGroundChildFragment under tag f0 in the search activity's own
        // fragment manager.
        val results = { search.supportFragmentManager.findFragmentByTag("f0") as PlayGroundChildFragment? }
        searchFor("足球")
        // Two venues have the term in their names; a term with no match must then empty the list,
        // replacing the earlier results.
        waitFor { results()?.items()?.size == 2 }
        assertTrue(results()!!.items().all { (it as PlayGround).name.contains("足球") })
        searchFor("没有这个场馆")
        waitFor { results()!!.items().isEmpty() }
    }

    @Test
    fun activitiesTabHasSevenDaysEachWithItsActivities() {
        val actives = ActiveFragment.getInstance()
        host(actives)
        val tabs = actives.requireView().findViewById<TabLayout>(R.id.tabLayout)
        waitFor { tabs.tabCount == 7 }
        // The first tab's text is today's ISO date, and each day page must list only activities
        // whose short start time begins with that day's MM-dd.
        assertEquals(LocalDate.now().toString(), tabs.getTabAt(0)!!.text)
        val page = { tag: String -> actives.childFragmentManager.findFragmentByTag(tag) as ActiveChildFragment? }
        waitFor { page("f0")?.items()?.isNotEmpty() == true }
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd"))
        assertTrue(page("f0")!!.items().all { (it as SportActive).start_time_short.startsWith(today) })

        // Selecting the second tab creates page f1, which must hold only the next day's
        // activities.
        tabs.getTabAt(1)!!.select()
        val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MM-dd"))
        waitFor { page("f1")?.items()?.isNotEmpty() == true }
        assertTrue(page("f1")!!.items().all { (it as SportActive).start_time_short.startsWith(tomorrow) })
    }
}
