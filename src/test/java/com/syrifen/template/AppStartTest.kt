/*
 * Starts the app the way the launcher would. It checks that the application class ran and created
 * its database, that the bottom tabs have the expected labels in order, and that tapping the
 * second tab brings up the activities page with seven day tabs.
 */
package com.syrifen.template

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrifen.template.ui.active.ActiveFragment
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** The start: `mvn test -Dtest=AppStartTest` opens the launcher activity of the manifest. */
class AppStartTest : AppTest() {

    @Test
    fun startsAndSwitchesTabs() {
        assertTrue(app is MyApplication)
        assertTrue(app.getDatabasePath("data.sqlite3").exists())
        // Resolves the launcher activity from the manifest's launch intent instead of naming it;
        // the cast then requires that activity to be MainActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val main = Robolectric.buildActivity(type, launch).setup().get() as com.syrifen.template.ui.MainActivity

        // Reaches the tab row by position inside the MagicIndicator: its first child's first child
        // is a LinearLayout with one entry per tab, and each entry's second child is the label.
        val tabs = (main.findViewById<MagicIndicator>(R.id.mMagicIndicator).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as LinearLayout
        assertEquals(3, tabs.childCount)
        val labels = (0 until 3).map { ((tabs.getChildAt(it) as LinearLayout).getChildAt(1) as TextView).text.toString() }
        assertEquals(listOf("首页", "活动", "我的"), labels)

        tabs.getChildAt(1).performClick()
        waitFor { main.supportFragmentManager.fragments.any { it is ActiveFragment && it.isResumed } }
        // The tab click must also move the ViewPager2 to page 1, as the indicator is kept in step
        // with it.
        assertEquals(1, main.findViewById<ViewPager2>(R.id.mViewPager2).currentItem)
        val days = main.supportFragmentManager.fragments.first { it is ActiveFragment }.requireView()
            .findViewById<TabLayout>(R.id.tabLayout)
        waitFor { days.tabCount == 7 }
    }
}
