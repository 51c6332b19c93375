/*
 * Runs a search screen that shows either a history panel or a results pager. Stored history of
 * type 1 is drawn as tappable chips. Submitting text with the keyboard's search action, or tapping
 * a chip, stores the query, swaps the history panel for the results panel and posts the text on
 * the LiveDataBus channel "to_search". Clearing the search field swaps back and redraws the chips.
 * The results pager holds a single child fragment, and its selection is kept in step with the
 * result tab row.
 */
package com.syrifen.template.ui.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.syrifen.template.R
import com.syrifen.template.ui.playground.PlayGroundChildFragment
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.template.common.adapter.FragmentActivityViewPagerAdapter
import com.template.common.base.BaseActivity
import com.template.common.data.db.SearchHistory
import com.template.common.manager.DBDataManager
import com.template.common.utils.LiveDataBus
import com.wuhenzhizao.titlebar.widget.CommonTitleBar

class SearchActivity : BaseActivity(), View.OnClickListener {
    override fun initView() {
        findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.hint =
            getString(R.string.txt_search_hint)
        initSearchHistory()
        // The pager holds exactly one page, built with category 1.
        val fragments = listOf(PlayGroundChildFragment.getInstance(1, true))
        findViewById<ViewPager2>(R.id.vpSearchResult).adapter =
            FragmentActivityViewPagerAdapter(this, fragments)
        // The limit is tied to the page count, so with one page it is 1.
        findViewById<ViewPager2>(R.id.vpSearchResult).offscreenPageLimit = fragments.size
        findViewById<ViewPager2>(R.id.vpSearchResult).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<TabLayout>(R.id.tlSearchResult).selectTab(findViewById<TabLayout>(R.id.tlSearchResult).getTabAt(position))
            }
        })
        findViewById<TabLayout>(R.id.tlSearchResult).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                findViewById<ViewPager2>(R.id.vpSearchResult).currentItem = tab?.position!!
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * All chips are removed before redrawing, so each call mirrors the stored history instead of
     * appending to it. Every chip's text view uses this activity as its click listener, which
     * routes taps to onClick.
     */
    private fun initSearchHistory() {
        findViewById<FlexboxLayout>(R.id.flSearchHistory).removeAllViews()
        val data = DBDataManager.getSearchHistoryByType(1)
        data.forEach {
            val item = View.inflate(this, R.layout.item_hot_search, null)
            item.findViewById<TextView>(R.id.tvContent).text = it.content
            item.findViewById<TextView>(R.id.tvContent).setOnClickListener(this)
            findViewById<FlexboxLayout>(R.id.flSearchHistory).addView(item)
        }
    }

    override fun setListener() {
        super.setListener()
        findViewById<CommonTitleBar>(R.id.titleBar).rightTextView.setOnClickListener {
            finish()
        }
        findViewById<CommonTitleBar>(R.id.titleBar).centerSearchRightImageView.setOnClickListener {
            findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.setText("")
        }
        // This clears both the stored history and the chips on screen, so the two stay consistent
        // without a reload.
        findViewById<ImageButton>(R.id.ibDeleteSearchHistory).setOnClickListener {
            DBDataManager.deleteSearchHistory()
            findViewById<FlexboxLayout>(R.id.flSearchHistory).removeAllViews()
        }
        findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            // Empty text returns false, so the action is not consumed. Any other action with
            // non-empty text is consumed but does nothing, because only IME_ACTION_SEARCH runs a
            // search.
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.text.toString().isEmpty()) {
                    return false
                } else {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        // Passing 0 as showFlags with HIDE_NOT_ALWAYS toggles the keyboard opened
                        // for the field out of view.
                        inputMethodManager.toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                        // The query is stored before initSearchHistory runs, so the redrawn chips
                        // already include it.
                        DBDataManager.insertSearchHistory(
                            SearchHistory(
                                null,
                                findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.text.toString(),
                                1,
                                ""
                            )
                        )
                        initSearchHistory()
                        toSearch(findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.text.toString())
                    }
                }
                return true
            }
        })
        findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only a transition to empty text acts here; typing never starts a search, which
            // happens only through the editor action or a chip.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.text.toString().isEmpty()) {
                    findViewById<LinearLayout>(R.id.llHotSearch).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llSearchResult).visibility = View.GONE
                    initSearchHistory()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * The query reaches the results through the "to_search" channel, so any observer of that
     * String channel receives txt as its new value.
     */
    private fun toSearch(txt: String) {
        findViewById<LinearLayout>(R.id.llHotSearch).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llSearchResult).visibility = View.VISIBLE
        LiveDataBus.get().with("to_search", String::class.java).value = txt
    }

    /**
     * Setting the field's text fires the text watcher, but the text is not empty, so the panels
     * are not reset. The query is stored, yet the chips are not redrawn here. They refresh the
     * next time initSearchHistory runs, such as when the field is cleared or a keyboard search is
     * made.
     */
    override fun onClick(v: View?) {
        if (v is TextView) {
            findViewById<CommonTitleBar>(R.id.titleBar).centerSearchEditText.setText(v.text.toString())
            DBDataManager.insertSearchHistory(
                SearchHistory(
                    null,
                    v.text.toString(),
                    1,
                    ""
                )
            )
            toSearch(v.text.toString())
        }
    }
}
