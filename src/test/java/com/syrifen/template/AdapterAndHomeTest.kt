/*
 * Robolectric tests that feed sample records through each list adapter and check the rows' texts,
 * visibility, colours and icons, plus a test that the home fragment fills its lists and banner
 * from the API server and finishes a pull-to-refresh. The show helper is the common path: it puts
 * a fresh RecyclerView into one shared activity, hands it the items and waits for laid-out rows.
 * All waiting goes through AppTest.waitFor, which runs the main looper in steps because server
 * replies arrive on other threads.
 */
package com.syrifen.template

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.syrifen.template.adapter.ActiveAdapter
import com.syrifen.template.adapter.KnowledgeAdapter
import com.syrifen.template.adapter.MessageAdapter
import com.syrifen.template.adapter.NewsAdapter
import com.syrifen.template.adapter.PlayGroundAdapter
import com.syrifen.template.adapter.ProductAdapter
import com.syrifen.template.adapter.SimpleListAdapter
import com.syrifen.template.adapter.SimpleListSelectAdapter
import com.syrifen.template.ui.home.HomeFragment
import com.syrifen.template.ui.home.HomeRefreshListener
import com.syrifen.template.widget.HomeHeaderLayout
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.data.db.Message
import com.template.common.data.json.Knowledge
import com.template.common.data.net.PlayGround
import com.template.common.data.net.Product
import com.template.common.data.net.SportActive
import com.template.common.net.News
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

class AdapterAndHomeTest : AppTest() {

    /**
     * Built once per test instance on first use; each show call replaces its content view, so only
     * the latest list is on screen.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /** The items shown through the adapter in a laid-out RecyclerView; returns its rows. */
    private fun <T> show(adapter: BaseRecyclerAdapter<T>, vararg items: T): List<View> {
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.updateData(items.toList())
        // Waits until the adapter reports every item and at least one child is laid out; row then
        // fails on any position without a bound view holder, so the items passed in should fit on
        // screen.
        list.waitForRows(items.size)
        return items.indices.map { list.row(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)

    /**
     * Only coupon and userType vary; the activity text is filled only when a coupon is given, so a
     * product without a coupon also has no activity text.
     */
    private fun product(coupon: String, userType: String) =
        Product("金条", "", userType, "90", "100", coupon, if (coupon.isEmpty()) "" else "满100减10", "5", "金店", "1")

    @Test
    fun productAdapterShowsCouponAndPlatform() {
        // The first product has a coupon and userType 1, the second has neither; the checks expect
        // the original price and activity text for the first and both hidden for the second.
        val (withCoupon, without) = show(ProductAdapter(activity), product("q1", "1"), product("", "0"))
        assertEquals("¥90", withCoupon.text(R.id.tvQuanHouPrice).text)
        assertEquals("¥100", withCoupon.text(R.id.tvPrice).text)
        // Compared as a whole, so any other paint flag on the price would also fail this check.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, withCoupon.text(R.id.tvPrice).paintFlags)
        assertEquals("满100减10", withCoupon.text(R.id.tvHuoDong).text)
        assertEquals(View.GONE, without.text(R.id.tvPrice).visibility)
        assertEquals(View.GONE, without.text(R.id.tvHuoDong).visibility)
        // Compares constantState because each getDrawable call returns a new Drawable, while
        // drawables from the same resource share one state; userType 1 is expected to give
        // ic_tianmao and 0 ic_taobao.
        val icon = { row: View -> row.findViewById<ImageView>(R.id.ivPlatform).drawable.constantState }
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.ic_tianmao)!!.constantState, icon(withCoupon))
        assertEquals(ContextCompat.getDrawable(activity, R.drawable.ic_taobao)!!.constantState, icon(without))
        assertEquals("月售5", withCoupon.text(R.id.tvVolume).text)
        assertEquals("退货运费险", withCoupon.text(R.id.tvYunFei).text)

        // The horizontal variant is expected to put four leading spaces before the title.
        val horizontal = show(ProductAdapter(activity, LinearLayout.HORIZONTAL), product("", "0"))[0]
        assertEquals("    金条", horizontal.text(R.id.tvTitle).text)
    }

    @Test
    fun newsAndKnowledgeAdaptersHideWhatIsEmpty() {
        // A fixed epoch-millisecond value passed as text; the expected time formats the same
        // instant with yyyy-MM-dd HH:mm in the default zone.
        val time = 1_700_000_000_000L
        // One news item has an image URL and a source, the other has neither, so only visibility
        // is checked and not the loaded picture.
        val (news, bare) = show(NewsAdapter(activity), News("头条", listOf("file:///none.png"), "体育", "$time"),
            News("快讯", emptyList(), "", "$time"))
        assertEquals(View.VISIBLE, news.findViewById<View>(R.id.mImageView).visibility)
        assertEquals("体育", news.text(R.id.tvSource).text)
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(java.util.Date(time)), news.text(R.id.tvTime).text)
        assertEquals(View.GONE, bare.findViewById<View>(R.id.mImageView).visibility)
        assertEquals(View.GONE, bare.text(R.id.tvSource).visibility)

        // Destructuring takes the only row; with the other text fields empty, both the image and
        // the source are expected to be hidden.
        val (knowledge) = show(KnowledgeAdapter(activity), Knowledge("", "金的纯度", "", "2020-01-01"))
        assertEquals("金的纯度", knowledge.text(R.id.tvTitle).text)
        assertEquals(View.GONE, knowledge.findViewById<View>(R.id.mImageView).visibility)
        assertEquals(View.GONE, knowledge.text(R.id.tvSource).visibility)
    }

    @Test
    fun messageAndTextAdapters() {
        // The two messages differ in id, texts and the last field, 1 or 0; vIsRead is expected to
        // show for 1 and be gone for 0.
        val (read, unread) = show(MessageAdapter(activity), Message(1, 1, "注册", "欢迎", "", "t", 1, 1),
            Message(2, 1, "通知", "内容", "", "t", 1, 0))
        assertEquals("欢迎", read.text(R.id.tvSubTitle).text)
        assertEquals(View.VISIBLE, read.findViewById<View>(R.id.vIsRead).visibility)
        assertEquals(View.GONE, unread.findViewById<View>(R.id.vIsRead).visibility)

        // The plain list adapter's row is the TextView itself.
        assertEquals("甲", (show(SimpleListAdapter(activity), "甲")[0] as TextView).text)

        // Built by hand instead of through show, because this adapter is filled through setData,
        // which takes an index before the items.
        val select = SimpleListSelectAdapter(activity)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = select
        select.setData(1, listOf("甲", "乙"))
        list.waitForRows(2)
        // With index 1 passed, row 0 keeps the normal text colour and row 1 takes the theme
        // colour.
        assertEquals(ContextCompat.getColor(activity, R.color.text_color_333333), (list.row(0) as TextView).currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.theme), (list.row(1) as TextView).currentTextColor)
    }

    @Test
    fun activeAndPlayGroundAdapters() {
        // Built through Gson from JSON, so only the named fields are set; enroll_status 0 and 1
        // are the two cases below.
        val active = { status: String ->
            Gson().fromJson("""{"club_name":"球会","user_name":"小李","enroll_status":"$status","count_person":"3"}""",
                SportActive::class.java)
        }
        val (open, joined) = show(ActiveAdapter(activity), active("0"), active("1"))
        // Status 0 is expected to give an unselected label and status 1 a selected one, each with
        // its own text, and the organiser's name gets a fixed suffix.
        assertEquals("未报名", open.text(R.id.tvStatus).text)
        assertEquals(false, open.text(R.id.tvStatus).isSelected)
        assertEquals("已报名", joined.text(R.id.tvStatus).text)
        assertEquals(true, joined.text(R.id.tvStatus).isSelected)
        assertEquals("小李(组织者)", open.text(R.id.tvUsername).text)

        // A venue with no category or image fields: the row is expected to fall back to a default
        // tag text and hide the image.
        val ground = Gson().fromJson("""{"name":"馆","address":"路","businessId":"b"}""", PlayGround::class.java)
        val (row) = show(PlayGroundAdapter(activity), ground)
        assertEquals("其他", row.text(R.id.tvTag).text)
        assertEquals(View.GONE, row.findViewById<View>(R.id.mImageView).visibility)
    }

    @Test
    fun homeShowsProductsNewsAndEndsRefresh() {
        // Hosts the real HomeFragment, whose requests go to the API server, and waits until the
        // two product lists hold 2 rows and 1 row.
        val home = HomeFragment()
        val host = host(home)
        val view = home.requireView()
        val rows = { id: Int -> view.findViewById<RecyclerView>(id).adapter!!.itemCount }
        waitFor { rows(R.id.rvHaoPing) == 2 && rows(R.id.rvYueXiao) == 1 }
        val listed = (view.findViewById<RecyclerView>(R.id.rvHaoPing).adapter as ProductAdapter).datas
        // Expects rvHaoPing to list only products that carry a coupon id.
        assertTrue(listed.all { it.coupon_id.isNotEmpty() })
        val header = view.findViewById<HomeHeaderLayout>(R.id.hhlHeader)
        // Found by position: the header's second child is the TextView that gets filled, and its
        // first child is the Banner, whose first child is the page ViewPager.
        waitFor { ((header.getChildAt(1) as TextView).text).isNotEmpty() }
        val pager = (header.getChildAt(0) as Banner).getChildAt(0) as ViewPager
        waitFor { pager.adapter?.count == 2 }

        val refresh = view.findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        // Set after the first load, so it records only the states of the refresh started below.
        val states = mutableListOf<RefreshState>()
        refresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                states.add(newState)
            }
        })
        refresh.autoRefresh()
        // autoRefresh enters Refreshing; the layout reaches RefreshFinish and settles back to None
        // only after the fragment finishes the refresh.
        waitFor { states.lastOrNull() == RefreshState.None }
        assertTrue(states.containsAll(listOf(RefreshState.Refreshing, RefreshState.RefreshFinish)))
        // The banner pager must still have page views after the refresh reloads its data.
        assertNotEquals(0, pager.childCount)

        // A pull to refresh, and the home screen is left before the refresh is finished
        HomeRefreshListener(home).onRefresh(refresh)
        // The fragment is removed while its refresh is still running; idling 500 ms lets pending
        // callbacks run against the detached fragment, and the test passes only if none of them
        // throws.
        host.supportFragmentManager.beginTransaction().remove(home).commitNow()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
    }
}
