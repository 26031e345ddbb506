/*
 * Lists interest categories, each row showing the category icon and name above a flow layout of
 * that category's interest tags. Tags whose has_interest flag is 1 start selected. Tapping a tag
 * flips the flag between 0 and 1 on the bean itself, so the chosen interests can be read back from
 * the beans rather than from the views.
 */
package com.syvania.hlw2019.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.UserInterestBean;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class InterestAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored as the reference passed in. Count, items and rows all read this list.
     */
    private List<UserInterestBean.CategoryInterestListBean> mCategoryInterestListBeans;

    public InterestAdapter(Context context, List<UserInterestBean.CategoryInterestListBean> category_interest_list) {
        mContext = context;
        mCategoryInterestListBeans = category_interest_list;
    }

    @Override
    public int getCount() {
        return mCategoryInterestListBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return mCategoryInterestListBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the offered view and its tagged ViewHolder when present and inflates
        // item_interest only otherwise. The null parent is why InflateParams is suppressed.
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_interest, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ImageUtils.loadImage(mCategoryInterestListBeans.get(i).getIcon(), viewHolder.iv_icon);
        viewHolder.tv_title.setText(mCategoryInterestListBeans.get(i).getCategory_name());

        final List<UserInterestBean.CategoryInterestListBean.InterestListBean> interest_list = mCategoryInterestListBeans.get(i).getInterest_list();
        // A final alias is needed because viewHolder is assigned in two branches, and the
        // anonymous TagAdapter below must capture the holder.
        final ViewHolder holder = viewHolder;

        // A new TagAdapter is set on every call, so a reused row shows the tags of the current
        // category.
        holder.tag_flow.setAdapter(new TagAdapter<UserInterestBean.CategoryInterestListBean.InterestListBean>(interest_list) {
            @Override
            public View getView(FlowLayout parent, int position, UserInterestBean.CategoryInterestListBean.InterestListBean interestListBean) {
                // Each tag is inflated against the flow layout without being attached to it, then
                // given the selected-tag background and the interest title.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_selected, holder.tag_flow, false);
                tv.setBackgroundResource(R.drawable.selected_tag_bg);
                tv.setText(interestListBean.getInterest_title());
                return tv;
            }

            @Override
            public boolean setSelected(int position, UserInterestBean.CategoryInterestListBean.InterestListBean t) {
                // Reports a tag as selected when its bean has has_interest equal to 1. Otherwise
                // the library's default decides.
                if (t.getHas_interest() == 1) {
                    return true;
                }
                return super.setSelected(position, t);
            }
        });
        /**
         * 标签监听，标签对应状态设置
         */
        viewHolder.tag_flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles from the bean's current value: 0 becomes 1 and any other value becomes
                // 0. The click handler returns false for every tag.
                if (interest_list.get(position).getHas_interest() == 0) {
                    interest_list.get(position).setHas_interest(1);
                } else {
                    interest_list.get(position).setHas_interest(0);
                }
                return false;
            }
        });

        return view;
    }

    class ViewHolder {
        private TextView tv_title;
        private ImageView iv_icon;
        private TagFlowLayout tag_flow;

        ViewHolder(View itemView) {
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tag_flow = (TagFlowLayout) itemView.findViewById(R.id.tag_flow);

        }
    }
}
