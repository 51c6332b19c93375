/*
 * Base fragment that inflates getLayoutId and, once the view exists, calls initView,
 * initLiveDataBus, setListener and loadData in that order. Observers and listeners are therefore
 * in place before loading starts.
 */
package com.template.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View)

    open fun loadData() {}

    open fun setListener() {}

    open fun initLiveDataBus() {}

    /**
     * The false argument leaves attaching the view to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initLiveDataBus()
        setListener()
        loadData()
    }
}
