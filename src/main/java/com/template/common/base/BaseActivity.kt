/*
 * Base activity that runs a fixed start-up sequence in onCreate: layout, route injection, then
 * initView, initData, loadData, setListener and initLiveDataBus. Each step can use what the
 * earlier ones set up. It also keeps one loading dialog, created on first use and reused after
 * that.
 */
package com.template.common.base

import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter

abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun initData() {}

    open fun loadData() {}

    open fun setListener() {}

    open fun initLiveDataBus() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Fills the @Autowired fields through the $$ARouter$$Autowired classes before the views use them
        ARouter.getInstance().inject(this)
        initView()
        initData()
        loadData()
        setListener()
        initLiveDataBus()
    }

    fun showDialogLoading() {
        val dialog = loadingDialog ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            // Not cancelable: the back key does not close it; only hideDialogLoading does.
            setCancelable(false)
        }
        loadingDialog = dialog
        dialog.show()
    }

    fun hideDialogLoading() {
        loadingDialog?.dismiss()
    }
}
