package com.syvania.hlw2019.adapter;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.syvania.hlw2019.entity.ConfigBean;

import java.util.List;

/**
 * Wheel of option names, in the list's order; the caller reads the chosen option from the same
 * list at the wheel's current index.
 */
public class CommonWheelAdapter implements WheelAdapter {
    private List<ConfigBean.Config.OptionsBean> mList;

    public CommonWheelAdapter(List<ConfigBean.Config.OptionsBean> list) {
        mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index).getName();
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getName().equals(o)) {
                return i;
            }
        }
        return 0;
    }
}
