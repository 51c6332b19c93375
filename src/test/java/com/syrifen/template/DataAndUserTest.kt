/*
 * Robolectric tests of local data and login state: seeding the test account once, the password
 * check at login, enrolling in an activity and cancelling it, the login gate on dialing, the Mine
 * tab's activities list and the search history. Login state lives in UserManager.mUser, which
 * logIn sets directly and several tests clear. Enrolments are rows in the like table under user id
 * 10000 and type "active", read back through DBDataManager. Screens opened by a click are picked
 * up with started, which takes the next started intent.
 */
package com.syrifen.template

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import com.luck.picture.lib.tools.ToastUtils
import com.syrifen.template.ui.MainActivity
import com.syrifen.template.ui.active.ActiveChildFragment
import com.syrifen.template.ui.active.ActiveDetailActivity
import com.syrifen.template.ui.like.LikeActiveActivity
import com.syrifen.template.ui.playground.PlayGroundDetailActivity
import com.syrifen.template.ui.search.SearchActivity
import com.template.common.data.net.SportActive
import com.template.common.manager.DBDataManager
import com.template.common.manager.DatabaseManager
import com.template.common.utils.LiveDataBus
import com.template.user.activity.LoginActivity
import com.template.user.fragment.MineFragment
import com.template.user.manager.UserManager
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

class DataAndUserTest : AppTest() {

    /**
     * Counts rows straight from the database, so the test sees what the app stored rather than
     * what a screen shows; use closes the cursor.
     */
    private fun count(table: String) =
        DatabaseManager.db.rawQuery("select count(*) from $table", null).use { it.moveToFirst(); it.getInt(0) }

    /** Today's activities as the Activities tab lists them. */
    private fun todaysList(): RecyclerView {
        // Hosts a fresh day page for today's ISO date on every call and waits until it has loaded
        // items and laid out rows.
        val fragment = ActiveChildFragment.getInstance(LocalDate.now().toString())
        host(fragment)
        return fragment.recyclerView!!.apply { waitFor { adapter!!.itemCount > 0 && childCount > 0 } }
    }

    @Test
    fun firstStartMakesTestAccountOnce() {
        // Start-up under the test runner has already seeded one user and one message; a second
        // onCreate must not add more.
        assertEquals(1, count("user"))
        assertEquals(1, count("message"))
        app.onCreate()
        assertEquals(1, count("user"))
        assertEquals(1, count("message"))
    }

    @Test
    fun logInChecksThePassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val tryLogIn = { password: String ->
            ToastUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }.setLong(null, 0)
            login.findViewById<EditText>(R.id.etPhone).setText("16622223333")
            login.findViewById<EditText>(R.id.etPassword).setText(password)
            login.findViewById<Button>(R.id.btnLogin).performClick()
        }
        // An empty password hits the empty-input branch; a wrong password then hits the mismatch
        // branch, leaves mUser null and keeps the screen open.
        tryLogIn("")
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast())
        tryLogIn("123456")
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(UserManager.mUser)
        assertTrue(!login.isFinishing)

        // The right password sets the user, finishes the activity and posts login_success;
        // postValue lands later on the main thread, so the value is read through waitFor.
        tryLogIn("111111")
        assertEquals("测试账号", UserManager.mUser!!.nickname)
        assertTrue(login.isFinishing)
        waitFor { LiveDataBus.get().with("login_success", Boolean::class.java).value == true }
        UserManager.mUser = null
        // init reads the id saved at login back from preferences and loads that user, id 10000.
        UserManager.init(app) // the next start
        assertEquals(10000L, UserManager.mUser!!.id)
    }

    @Test
    fun enrolmentIsStoredShownAndCancelled() {
        logIn()
        val list = todaysList()
        // The row opens the detail screen; tapping tvJoin enrols, which must be stored as one
        // "active" like and shown in the list row's status.
        list.row(0).performClick()
        val detail = started(ActiveDetailActivity::class.java)
        val join = detail.findViewById<TextView>(R.id.tvJoin)
        join.performClick()
        waitFor { join.text == "已报名" }
        assertEquals(1, DBDataManager.loadLikeByType(10000L, "active").size)
        waitFor { list.row(0).findViewById<TextView>(R.id.tvStatus).text == "已报名" }

        // Logged out, the list gives the server's copy; a login from its detail page finds the enrolment
        UserManager.mUser = null
        val copy = (todaysList().adapter as com.template.common.adapter.BaseRecyclerAdapter<*>).datas[0] as SportActive
        val again = Robolectric.buildActivity(ActiveDetailActivity::class.java,
            Intent(app, ActiveDetailActivity::class.java).putExtra("sportActive", copy)).setup().get()
        logIn()
        // logIn only sets mUser, so the test posts login_success itself, as LoginActivity does
        // after a real login.
        LiveDataBus.get().with("login_success", Boolean::class.java).postValue(true)
        waitFor { again.findViewById<TextView>(R.id.tvJoin).text == "已报名" }

        // A second tap on the first detail screen's button cancels: the like row is deleted and
        // the list status changes back.
        join.performClick()
        waitFor { join.text == "我要报名" }
        assertEquals(0, DBDataManager.loadLikeByType(10000L, "active").size)
        waitFor { list.row(0).findViewById<TextView>(R.id.tvStatus).text == "未报名" }
    }

    @Test
    fun dialingNeedsALogin() {
        // Picks an activity that has a phone number; while logged out, both tvJoin and tvUserName
        // must open LoginActivity.
        val list = todaysList()
        val active = list.adapter.let { (it as com.template.common.adapter.BaseRecyclerAdapter<*>).datas }
            .map { it as SportActive }.first { it.phone.isNotEmpty() }
        val detailIntent = Intent(app, ActiveDetailActivity::class.java).putExtra("sportActive", active)
        val detail = Robolectric.buildActivity(ActiveDetailActivity::class.java, detailIntent).setup().get()
        detail.findViewById<TextView>(R.id.tvJoin).performClick()
        started(LoginActivity::class.java)
        detail.findViewById<TextView>(R.id.tvUserName).performClick()
        started(LoginActivity::class.java)

        // Once logged in, tapping the organiser's name must start a dial intent for that
        // activity's phone.
        logIn()
        detail.findViewById<TextView>(R.id.tvUserName).performClick()
        assertDialed("tel:${active.phone}")

        // Venue booking also dials; the expected number is the API server's data for venue bd101.
        val venue = Robolectric.buildActivity(PlayGroundDetailActivity::class.java,
            Intent(app, PlayGroundDetailActivity::class.java).putExtra("businessId", "bd101")).setup().get()
        waitFor { venue.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty() }
        venue.findViewById<TextView>(R.id.tvYuDing).performClick()
        assertDialed("tel:0755-26000101")
    }

    /**
     * Takes the next intent the app started and checks that it is a dial intent for exactly this
     * tel: URI.
     */
    private fun assertDialed(uri: String) {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals(uri, intent.dataString)
    }

    @Test
    fun myActivitiesListsEnrolmentsFromMineTab() {
        logIn()
        val active = (todaysList().adapter as com.template.common.adapter.BaseRecyclerAdapter<*>).datas[0] as SportActive
        // Stores the first listed activity as an enrolment directly, as Gson JSON with the current
        // time, so the Mine tab has one to list.
        DBDataManager.insertLike(10000L, Gson().toJson(active), "active", System.currentTimeMillis())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Moves the main pager to its third page and waits for MineFragment to resume, which
        // redraws the nickname.
        main.findViewById<ViewPager2>(R.id.mViewPager2).currentItem = 2
        waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.isResumed } }
        val mine = main.supportFragmentManager.fragments.first { it is MineFragment }.requireView()
        assertEquals("测试账号", mine.findViewById<TextView>(R.id.tvNickname).text)
        // The my-activities entry must start LikeActiveActivity, which lists the stored enrolment
        // by club name.
        mine.findViewById<TextView>(R.id.tvMyActive).performClick()

        val like = started(LikeActiveActivity::class.java)
        val rows = like.recyclerView!!.waitForRows(1)
        assertEquals(active.club_name, rows.row(0).findViewById<TextView>(R.id.tvClubName).text)
    }

    @Test
    fun searchHistoryIsStoredShownReusedAndCleared() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val input = search.findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText
        val chips = search.findViewById<FlexboxLayout>(R.id.flSearchHistory)
        input.setText("南山")
        // Fires the editor action as the keyboard's search key would; this must store the term as
        // type-1 history, add a chip and show the results panel.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("南山", DBDataManager.getSearchHistoryByType(1).single().content)
        assertEquals("南山", (chips.getChildAt(0) as TextView).text)
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.llSearchResult).visibility)

        // The search bar's right icon returns to the hot-search panel; tapping the chip refills
        // the input and searches again, and the history still holds a single entry, so a repeated
        // term is not stored twice.
        search.findViewById<CommonTitleBar>(R.id.titleBar).centerSearchRightImageView.performClick()
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.llHotSearch).visibility)
        chips.getChildAt(0).performClick()
        assertEquals("南山", input.text.toString())
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.llSearchResult).visibility)
        assertEquals(1, DBDataManager.getSearchHistoryByType(1).size)

        // The delete button must clear both the chips and the stored history.
        search.findViewById<View>(R.id.ibDeleteSearchHistory).performClick()
        assertEquals(0, chips.childCount)
        assertEquals(0, DBDataManager.getSearchHistoryByType(1).size)
    }
}
