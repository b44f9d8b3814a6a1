/*
 * Shows one fragment at a time in a container view. It hides every fragment the FragmentManager
 * holds, then adds or shows the target in the same transaction. It also wires a TabLayout to a
 * ViewPager of fragments. The manager and container ID come from the two-argument constructor.
 * With the no-argument constructor the manager stays null, so add and both switch methods throw
 * NullPointerException.
 */
package com.project.common.utlis;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 功能：Fragment显示隐藏管理
 *
 */

public class FragmentManagerHelper {
    private FragmentManager mFragmentManager;
    private Fragment currentFragment;
    /** Fragment容器View的ID */
    private int mContainerViewID;

    public FragmentManagerHelper() {
        super();
    }

    public FragmentManagerHelper(FragmentManager fragmentManager,
                                 int resId) {
        super();
        this.mFragmentManager = fragmentManager;
        this.mContainerViewID = resId;
    }

    /**
     * @return the mFragmentManager
     */
    public FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    /**
     * @param fragment
     *            需要添加显示的fragment
     */
    public void add(
            Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(mContainerViewID, fragment);
        // commitAllowingStateLoss lets the commit go through even after the host has saved its
        // state. The cost is that the change can be lost when the host is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 选择显示的Fragment
     * 显示之前先隐藏所有Fragment
     *
     * @param currentFragment 当前要显示的Fragment
     */
    public void swithFragment(Fragment currentFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> mFragments = mFragmentManager.getFragments();
        for (Fragment fragment : mFragments) {

            transaction.hide(fragment);
        }
        try {
            // A fragment the manager does not yet hold is added with its own tag, which is null
            // for a fresh fragment. Any exception is logged and leaves the transaction
            // uncommitted.
            if (!mFragments.contains(currentFragment)) {
                transaction.add(mContainerViewID, currentFragment, currentFragment.getTag());
            } else {
                transaction.show(currentFragment);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            LogUtils.e("swithFragment:::" + e);
        }
    }

    /**
     * 选择显示的Fragment
     * 显示之前先隐藏所有Fragment
     *
     * @param currentFragment 当前要显示的Fragment
     */
    public void switchFragment(Fragment currentFragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        List<Fragment> mFragments = mFragmentManager.getFragments();
        for (Fragment fragment : mFragments) {

            transaction.hide(fragment);
        }

        // Adds the fragment only when it is neither added nor in the manager's list, and shows it
        // otherwise. Unlike swithFragment, exceptions are not caught here.
        if (!currentFragment.isAdded() && !mFragments.contains(currentFragment)) { // 判断是否已经添加到栈里面
            transaction.add(mContainerViewID, currentFragment, currentFragment.getTag()).commitAllowingStateLoss();
            LogUtils.i("switchFragment:::还没添加呢");
        } else {
            transaction.show(currentFragment).commitAllowingStateLoss();
            LogUtils.i("switchFragment:::添加了( ⊙o⊙ )哇");

        }
        this.currentFragment = currentFragment;
    }

    /**
     * A tab is added for each title, but setupWithViewPager then replaces them with tabs built
     * from the adapter's page titles. isMode is unboxed, so null throws. true makes the strip
     * scrollable.
     */
    public GroupFragmentPagerAdapterUtil showTabViewPager(FragmentManager fragmentManager, TabLayout tabLayt, ViewPager viewPager, List<String> mStringList, List<Fragment> mFragmentArrayList, int offscreenPageLimit, Boolean isMode) {
        //添加tab数据
        for (String tab : mStringList) {
            tabLayt.addTab(tabLayt.newTab().setText(tab));
        }

        GroupFragmentPagerAdapterUtil mFmPagerAdapter = new GroupFragmentPagerAdapterUtil(fragmentManager, mFragmentArrayList, mStringList);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);//ViewPager的缓存页数
        viewPager.setAdapter(mFmPagerAdapter);
        viewPager.setCurrentItem(0);//初始设置ViewPager选中第一帧
        tabLayt.setupWithViewPager(viewPager);
        if (isMode) {
            tabLayt.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        return mFmPagerAdapter;
    }

}
