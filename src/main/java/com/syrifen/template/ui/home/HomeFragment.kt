/*
 * Builds the home screen: a header with image banner and news tips, two horizontal product rows,
 * and shortcut links that open other screens through ARouterUtil. loadData fires four independent
 * RetrofitManager requests whose callbacks fill the header and the two adapters. The header's
 * picks are kept in tipsNews and imageProduct so the click listeners set in setListener can map a
 * clicked position back to its item. The adapters are created lazily, so their requireContext call
 * runs only on first use in initView.
 */
package com.syrifen.template.ui.home

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrifen.template.R
import com.syrifen.template.adapter.ProductAdapter
import com.syrifen.template.widget.HomeHeaderLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.template.common.adapter.BaseRecyclerAdapter
import com.template.common.base.BaseFragment
import com.template.common.data.net.Product
import com.template.common.net.News
import com.template.common.net.RetrofitManager
import com.template.user.utils.ARouterUtil
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.youth.banner.listener.OnBannerListener

/**
 * Description: 首页
 */
class HomeFragment : BaseFragment() {

    /**
     * Holds the news items shown as header tips, in display order, up to five; the tip listener
     * indexes this list with the clicked position.
     */
    private var tipsNews: List<News> = arrayListOf()

    /**
     * Holds the products shown as banner images, up to five, in the same order as the URLs handed
     * to the header, so banner position n maps to imageProduct[n].
     */
    private var imageProduct: List<Product> = arrayListOf()

    /**
     * 畅销
     */
    private val adapterYueXiao by lazy { ProductAdapter(requireContext(), LinearLayout.HORIZONTAL) }

    /**
     * 好评
     */
    private val adapterHaoPing by lazy { ProductAdapter(requireContext(), LinearLayout.HORIZONTAL) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun initView(view: View) {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).run {
            // 设置搜索框提示文字
            centerSearchEditText.hint = getString(R.string.txt_search_hint)
        }

        // Each color the header reports is applied as the title bar background, keeping the two in
        // step.
        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).setOnStatusBarColorChanged { rgb ->
            requireView().findViewById<CommonTitleBar>(R.id.titleBar)
                .setBackgroundColor(rgb)
        }

        requireView().findViewById<RecyclerView>(R.id.rvHaoPing).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterHaoPing
            adapterHaoPing.setOnItemClickListener(object :
                BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // datas is cast item by item to Product before opening its detail page; the
                    // second row below uses the same pattern with its own adapter.
                    ARouterUtil.toProductDetailActivity(adapterHaoPing.datas[position] as Product)
                }
            })
        }

        requireView().findViewById<RecyclerView>(R.id.rvYueXiao).run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = adapterYueXiao
            adapterYueXiao.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    ARouterUtil.toProductDetailActivity(adapterYueXiao.datas[position] as Product)
                }
            })
        }
    }

    override fun loadData() {
        super.loadData()

        // 加载头条资讯数据
        RetrofitManager.loadBannerNews {
            // Picks a random five (or all of them, if fewer arrive) and keeps them, then passes
            // only their titles to the header in the same order.
            tipsNews = it.shuffled().take(5)
            requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader)
                .setTipsData(tipsNews.map { news -> news.title })
        }
        // 加载banner数据
        RetrofitManager.loadProductList(1, 20, "黄金", "new", null, "1", {
            imageProduct = it.shuffled().take(5)
            requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).setImages(imageProduct.map { product -> product.pict_url })
        })
        // 加载好评数据
        RetrofitManager.loadProductList(1, 10, "黄金", "new", null, "1", {
            adapterHaoPing.updateData(it)
        })
        // 加载畅销数据
        RetrofitManager.loadProductList(1, 10, "白银", "new", null, "1", {
            adapterYueXiao.updateData(it)
        })
    }

    override fun onStart() {
        super.onStart()
        // Forwards the lifecycle start to the header; onStop below forwards the matching stop.
        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).onStart()
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).onStop()
    }

    override fun setListener() {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).run {
            centerSearchEditText.setOnClickListener { }
        }

        // The listener only closes the refresh indicator after a delay; it does not call loadData
        // again.
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener(HomeRefreshListener(this))

        requireView().findViewById<HomeHeaderLayout>(R.id.hhlHeader).run {
            setOnBannerListener(object : OnBannerListener {
                override fun OnBannerClick(position: Int) {
                    // The position indexes imageProduct, which lines up with the image URLs given
                    // to the header in loadData.
                    ARouterUtil.toProductDetailActivity(imageProduct[position])
                }
            })
            setOnTipsListener { position ->
                ARouterUtil.toNewsDetailActivity(tipsNews[position])
            }
        }

        requireView().findViewById<TextView>(R.id.tvKnowledge).setOnClickListener {
            // Container screens take a route path and a title; the other shortcuts follow this
            // pattern, except the safety link, which opens its own activity.
            ARouterUtil.toContainerActivity("/app/KnowledgeFragment", "贵金属知识")
        }

        requireView().findViewById<TextView>(R.id.tvNews).setOnClickListener {
            ARouterUtil.toContainerActivity("/app/NewsFragment", "贵金属头条")
        }

        requireView().findViewById<TextView>(R.id.tvSafe).setOnClickListener {
            ARouterUtil.toSafeActivity()
        }

        requireView().findViewById<TextView>(R.id.tvBrand).setOnClickListener {
            ARouterUtil.toContainerActivity("/app/BrandFragment", "十大黄金品牌")
        }
    }
}
