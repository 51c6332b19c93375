package com.syrifen.template

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.alibaba.android.arouter.launcher.ARouter
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.template.user.manager.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.BindException
import java.nio.file.Paths
import java.util.concurrent.TimeUnit

/** Runs the app under Robolectric against the stand-in API server (stubs/apiserver). */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper, 50 ms at a time, until the condition holds: server answers come from other threads. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    fun host(fragment: Fragment): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }

    /** The activity that the app started last, checked by class and started from its intent. */
    fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun RecyclerView.waitForRows(count: Int): RecyclerView = apply { waitFor { adapter!!.itemCount == count && childCount > 0 } }

    fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    fun logIn() {
        UserManager.mUser = DBDataManager.getUserDataByPhoneNumber("16622223333")
    }

    /** A phone starts a new process each time: ARouter and LiveDataBus keep their state in statics, so it goes. */
    @After
    fun resetStatics() {
        LiveDataBus::class.java.getDeclaredField("bus").apply { isAccessible = true }.let {
            (it.get(LiveDataBus.get()) as MutableMap<*, *>).clear()
        }
        for (type in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            type.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear")
            .apply { isAccessible = true }.invoke(null)
    }

    companion object {
        init {
            try {
                ApiServer.start(8090, Paths.get("stubs/apiserver/api-data.json"))
            } catch (alreadyRunning: BindException) {
                // started by an earlier test class
            }
        }
    }
}
