/*
 * Prepares the app once per process start. onCreate registers default SmartRefreshLayout header
 * and footer creators and initializes ARouter. It then copies a bundled SQLite file from assets
 * when it is missing, initializes the database and user managers, and seeds a test user. Last, it
 * reports a false policy result to MobSDK and starts Zendesk. The seeding step reads the database,
 * so it comes after the copy and the manager setup.
 */
package com.syrifen.template

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.jingewenku.abrahamcaijin.commonutil.AppApplicationMgr
import com.mob.MobSDK
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.template.common.data.db.Message
import com.template.common.data.db.User
import com.template.common.manager.DBDataManager
import com.template.common.manager.DatabaseManager
import com.template.common.utils.DateUtils
import com.template.common.utils.ZendeskUtils
import com.template.user.manager.UserManager
import java.io.FileOutputStream

class MyApplication : Application() {

    companion object {
        private const val TAG = "MyApplication"
        // Application 对象
        private var mApplication: MyApplication? = null
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before ARouter.init, which is passed this field, so the router never receives
        // null.
        mApplication = this


        // 初始化 SmartRefreshes 默认的下拉刷新header 及底部下拉加载UI 主要是用 ClassicsHeader to RefreshHeader
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }

        /**
         * 初始化 ARouter
         */
        ARouter.init(mApplication)

        /**
         * 复制预编译的数据库文件
         */
        copyDataBase("data.sqlite3")
        // Runs after copyDataBase, so the database file is already on disk when the manager
        // starts.
        DatabaseManager.init(this) // 数据库
        UserManager.init(this) // 用户数据管理器

        initTestAccount()

        /**
         * 设置是否允许SDK收集数据。
         */
        MobSDK.submitPolicyGrantResult(false, null)
        // Zendesk 客服SDK
        ZendeskUtils.init(this)
    }

    /**
     * 初始化一个测试的帐号
     */
    private fun initTestAccount() {
        val account = DBDataManager.getUserDataByPhoneNumber("16622223333")
        // This runs on every launch. Only a launch that finds no user with the test phone number
        // writes anything, so the user and its welcome message are not duplicated.
        if (null == account) {
            val user = User(10000L, "16622223333", "111111", "测试账号", "", 0, "这只是一个测试账号喔~")
            DBDataManager.updateUser(user)

            // The welcome text embeds the app's label, and user.id ties the message to the new
            // user.
            val message = Message(null, user.id, "注册账号",
                "欢迎使用${AppApplicationMgr.getAppName(this)}App", "", DateUtils.currDate, 1, 1)
            DBDataManager.insertMessageData(message)
        }
    }


    /**
     *
     * 将预编译的数据库文件复制到手机上
     */
    private fun copyDataBase(dbname: String) {
        val databasePath = getDatabasePath(dbname)
        // An existing file is never overwritten, so data changed on the device survives later
        // launches.
        if (!databasePath.exists()) {
            databasePath.parentFile.mkdirs()
            // Both streams are closed by use, also when a read or write fails.
            assets.open(dbname).use { input ->
                FileOutputStream(databasePath).use { output ->
                    var count: Int
                    val buffer = ByteArray(1024)
                    // Copies in 1024-byte chunks until read returns no bytes. For example, a
                    // 2500-byte asset is written as 1024, 1024 and 452 bytes; read then returns -1
                    // and the loop ends.
                    while (true) {
                        count = input.read(buffer)
                        if (count <= 0) {
                            break
                        }
                        output.write(buffer, 0, count)
                    }
                    output.flush()
                }
            }
        }
    }

}
