/*
 * Supplies the fragments for a tabbed pager, where the order of the Tab array fixes which fragment
 * type each page shows. The constructor reads the fragment manager's active fragment list through
 * reflection and puts any existing monitor, control, record, chart or app-setting fragment into
 * its tab's slot, so those fragments are reused rather than created again. getItem creates
 * fragments for the remaining slots on demand and caches them. Page titles are each tab's display
 * name in upper case.
 */
package com.renvobex.a31monitorapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.renvobex.a31monitorapp.fragment.AppSettingFragment;
import com.renvobex.a31monitorapp.fragment.ChartFragment;
import com.renvobex.a31monitorapp.fragment.DeviceListMonitorFragment;
import com.renvobex.a31monitorapp.fragment.DeviceSettingFragment;
import com.renvobex.a31monitorapp.fragment.RecordViewFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private static final Field sActiveField;

    static {
        // Reflects the manager's private mActive field once per class load. If the lookup fails,
        // the field stays null, the constructor's read then throws, and that exception is
        // swallowed, so no fragments are reused.
        Field f = null;
        try {
            Class<?> clazz = Class.forName("android.support.v4.app.FragmentManagerImpl");
            f = clazz.getDeclaredField("mActive");
            f.setAccessible(true);
        } catch (Exception e) {
        }
        sActiveField = f;
    }

    Tab[] mTabs;
    Fragment[] mFragments;


    @SuppressWarnings("unchecked")
    public PagerAdapter(FragmentManager fm, Tab[] mTabs) {
        super(fm);
        this.mTabs = mTabs;
        // One slot per tab, and getCount reports this length.
        mFragments = new Fragment[this.mTabs.length];

        try {
            ArrayList<Fragment> active = (ArrayList<Fragment>) sActiveField.get(fm);
            if (active != null) {

                for (Fragment f : active) {
                    if (f instanceof DeviceListMonitorFragment) {
                        setFragment(Tab.MONITOR, f);
                    } else if (f instanceof DeviceSettingFragment) {
                        setFragment(Tab.CTRL, f);
                    } else if (f instanceof RecordViewFragment) {
                        setFragment(Tab.RECORD, f);
                    } else if (f instanceof ChartFragment) {
                        setFragment(Tab.CHART, f);
                    } else if (f instanceof AppSettingFragment) {
                        setFragment(Tab.APP_SETTING, f);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private void setFragment(Tab id, Fragment fragment) {
        // Only the first slot whose tab matches is filled. A fragment whose tab is not in the
        // array is dropped.
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == id) {
                mFragments[i] = fragment;
                break;
            }
        }
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // A slot filled by the constructor or by an earlier call is returned as is.
        if (mFragments[position] == null) {
            switch (mTabs[position]) {
                case MONITOR:
                    mFragments[position] = DeviceListMonitorFragment.newInstance();
                    break;
                case CTRL:
                    mFragments[position] = DeviceSettingFragment.newInstance();
                    break;
                case RECORD:
                    mFragments[position] = RecordViewFragment.newInstance();
                    break;
                case CHART:
                    mFragments[position] = ChartFragment.newInstance();
                    break;
                case APP_SETTING:
                    mFragments[position] = AppSettingFragment.newInstance();
                    break;
            }
        }
        return mFragments[position];
    }

    //页标题
    public CharSequence getPageTitle(int position) {
        // For example, CTRL gives "CONTROL".
        return mTabs[position].toString().toUpperCase();
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }


    public enum Tab {
        MONITOR("Monitor"),
        CTRL("Control"),
        RECORD("Record"),
        CHART("Chart"),
        APP_SETTING("AppSetting");

        private final String name;

        private Tab(String s) {
            name = s;
        }

        /**
         * Compares against the display name, case-sensitively. Null returns false.
         */
        public boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public String toString() {
            return this.name;
        }
    }
}
