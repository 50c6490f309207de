/*
 * Shows two child pages, SelectColorFragment and ColorPickFragment, in a ViewPager, with two title
 * views acting as tab headers. Tapping a title sets the pager's current item. The page-change
 * listener then updates which title is selected and which underline is visible.
 */
package com.telsalin.color.assistant.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.telsalin.color.assistant.R
import com.telsalin.color.assistant.ad.AdFragment
import com.telsalin.color.assistant.adapter.FragmentAdapter
import com.telsalin.color.assistant.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_custom_color.*

class CustomColorFragment : AdFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_custom_color
    }

    override fun onFirstShow() {
        topBar.setTitle("自定义取色")

        // The pager starts on page 0, and onPageSelected is not called for that first page, so the
        // first title is marked selected by hand here.
        tv_title_1.isSelected = true
        tv_title_1.setOnClickListener {
            selectFirstTab(it)
        }
        tv_title_2.setOnClickListener {
            selectSecondTab(it)
        }

        setupViewPager()
    }

    private fun setupViewPager() {
        val fragmentList = ArrayList<BaseFragment>().apply {
            add(SelectColorFragment())
            add(ColorPickFragment())
        }

        // With swiping turned off, the page changes only through the two title taps.
        view_pager.setSwipeable(false)
        view_pager.adapter = FragmentAdapter(childFragmentManager, fragmentList)
        // A limit equal to the page count (2) keeps both pages alive, so ColorPickFragment keeps
        // its loaded image when the user switches tabs.
        view_pager.offscreenPageLimit = fragmentList.size
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Any position other than 0 is treated as the second tab.
                if (position == 0) {
                    tv_title_1.isSelected = true
                    tv_title_2.isSelected = false
                    view_line_1.visibility = View.VISIBLE
                    view_line_2.visibility = View.GONE
                } else {
                    tv_title_1.isSelected = false
                    tv_title_2.isSelected = true
                    view_line_1.visibility = View.GONE
                    view_line_2.visibility = View.VISIBLE
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun selectFirstTab(v: View) {
        view_pager.currentItem = 0
    }

    private fun selectSecondTab(v: View) {
        view_pager.currentItem = 1
    }
}
