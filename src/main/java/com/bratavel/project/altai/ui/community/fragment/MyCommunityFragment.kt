/*
 * Hosts two CommunityFragment children in the flContainer frame and swaps between them through
 * FragmentManagerHelper when tv_all or tv_my_create is tapped. initView styles tv_all as selected,
 * lazyLoadData fills the child list once and shows index 0, and pageFragment restyles both tabs
 * and switches to the matching child. Tab clicks index mFragmentList, so they rely on lazyLoadData
 * having run first.
 */
package com.bratavel.project.altai.ui.community.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.project.common.base.BaseViewModel
import com.project.common.ext.getColorExt
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.utlis.FragmentManagerHelper

class MyCommunityFragment : MyBaseFragment<BaseViewModel>() {
	/**
	 * The container id comes from the inflated view, so sManager must first be used after the view
	 * exists; before that, view is null and the !! throws.
	 */
	val sManager: FragmentManagerHelper by lazy {
		FragmentManagerHelper(childFragmentManager, view?.findViewById<FrameLayout>(R.id.flContainer)!!.id)
	}
	val mFragmentList: ArrayList<Fragment> by lazy {
		ArrayList<Fragment>()
	}

	override fun initView(savedInstanceState: Bundle?) {
		val tvAll = requireView().findViewById<AppCompatTextView>(R.id.tv_all)
		val tvMyCreate = requireView().findViewById<AppCompatTextView>(R.id.tv_my_create)
		setSelectedView(tvAll, tvMyCreate)
	}

	override fun lazyLoadData() {
		super.lazyLoadData()
		// The guard keeps the same two child instances across repeated lazy loads: index 0 holds
		// the TYPE_TWO list and index 1 the TYPE_ONE list.
		if (mFragmentList.isEmpty()) {
			mFragmentList.add(CommunityFragment.newInstance(CommunityFragment.TYPE_TWO))
			mFragmentList.add(CommunityFragment.newInstance(CommunityFragment.TYPE_ONE))
		}
		sManager.switchFragment(mFragmentList[0])
	}


	override fun initRequestSuccess() {}

	override fun onBindViewClickListener() {
		setOnClickNoRepeat(view?.findViewById(R.id.tv_all), view?.findViewById(R.id.tv_my_create)) {
			// Each branch compares the clicked view with a fresh lookup of a tab: tv_all maps to
			// index 0 and tv_my_create to index 1.
			when (it) {
				view?.findViewById<View>(R.id.tv_all) -> {
					pageFragment(0)
				}
				view?.findViewById<View>(R.id.tv_my_create) -> {
					pageFragment(1)

				}
			}
		}

	}

	override fun getLayoutId()= R.layout.community_fragment_my_dynamic_list

	/**
	 * The selected tab gets 15sp bold text in the darker color, and the other tab gets 13sp normal
	 * text in the grey color.
	 */
	private fun setSelectedView(selectView: AppCompatTextView, unselectedView: AppCompatTextView) {
		selectView.isSelected = true
		selectView.textSize = 15f
		selectView.setTypeface(selectView.typeface, Typeface.BOLD)
		selectView.setTextColor(getColorExt(R.color.text_color_000000))
		unselectedView.isSelected = false
		unselectedView.textSize = 13f
		unselectedView.setTypeface(unselectedView.typeface, Typeface.NORMAL)
		unselectedView.setTextColor(getColorExt(R.color.text_color_999999))
	}

	/**
	 * Any index other than 0 selects the second tab and its child.
	 */
	fun pageFragment(index: Int) {
		if (0 == index) {
			val tvAll = requireView().findViewById<AppCompatTextView>(R.id.tv_all)
			val tvMyCreate = requireView().findViewById<AppCompatTextView>(R.id.tv_my_create)
			setSelectedView(tvAll, tvMyCreate)
			sManager.switchFragment(mFragmentList[0])
		} else {
			val tvMyCreate = requireView().findViewById<AppCompatTextView>(R.id.tv_my_create)
			val tvAll = requireView().findViewById<AppCompatTextView>(R.id.tv_all)
			setSelectedView(tvMyCreate, tvAll)
			sManager.switchFragment(mFragmentList[1])
		}
	}

	companion object {
		fun newInstance(): MyCommunityFragment {
			return MyCommunityFragment()
		}
	}
}
