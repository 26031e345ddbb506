/*
 * Last guide page: shows fragment_guide3, and its start button records that the guide was seen,
 * then opens MainActivity.
 */
package com.syvania.hlw2019.fragment;

import butterknife.OnClick;

import com.syvania.hlw2019.MainActivity;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseFragment;
import com.syvania.hlw2019.utils.common.SPUtil;
import com.syvania.hlw2019.utils.common.Utils;

public class Guide3Fragment extends BaseFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_guide3;
    }

    @Override
    public void finishCreateView() {

    }

    @Override
    protected void doBusiness() {

    }

    @OnClick(R.id.iv_guide_start)
    public void onClick() {
        // The key is prefixed with the app's version name, so version "1.2" stores
        // "1.2sp_is_first_in" and each new version name starts with no stored flag.
        SPUtil.put(getApplicationContext(), Utils.getVersionName(getActivity()) + "sp_is_first_in", false);
        startActivity(MainActivity.class);
    }
}
