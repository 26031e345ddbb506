/*
 * Sizes the image of each area row to a 355:200 ratio of the window width, and binds nothing else.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.ui.home.HomeAreaActivity;
import com.syvania.hlw2019.utils.common.Utils;

public class HomeAreaAdapter extends ListBaseAdapter<String> {
    private Context mContext;


    public HomeAreaAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_area;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView iv_area_img = (ImageView) holder.getView(R.id.iv_area_img);
        ViewGroup.LayoutParams lp = iv_area_img.getLayoutParams();
        // For a 1080px window the height is 1080 * 200 / 355 ≈ 608.45, truncated to 608. The
        // context must be a HomeAreaActivity for the cast.
        lp.height = (int) (Utils.getWindowWidth((HomeAreaActivity) mContext) * 200f / 355);//设置高
        iv_area_img.setLayoutParams(lp);
    }
}
