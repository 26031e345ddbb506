/*
 * Binds news items into a list whose rows use one of two layouts. An item with exactly one picture
 * uses the first layout, with a single rounded thumbnail. Every other item uses the second, which
 * shows up to three thumbnails in a row, or hides the strip when there are fewer than two. Both
 * layouts live in the same item view, so each bind hides both and then shows one.
 */
package com.syvania.hlw2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.NewsBean;
import com.syvania.hlw2019.utils.common.GlideRoundTransform;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.utils.common.ImageUtils;

import java.util.List;

public class ArticleTabAdapter extends ListBaseAdapter<NewsBean.NewsListBean> {

    /**
     * Pixel width of one thumbnail in the multi-picture strip.
     */
    private int width;

    public ArticleTabAdapter(Context context) {
        super(context);
        // Three equal columns after removing 40dp from the window width; e.g. a 1080px window
        // where dip2px(40) returns 120 gives (1080 - 120) / 3 = 320px. The context must be an
        // Activity for the cast.
        width = (Utils.getWindowWidth((Activity) context) - Utils.dip2px(context, 40)) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_article_tab;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Both layouts are reset first because a recycled holder may still show the one chosen for
        // a previous item.
        holder.getView(R.id.layout_item_type1).setVisibility(View.GONE);
        holder.getView(R.id.layout_item_type2).setVisibility(View.GONE);

        List<NewsBean.PictureListBean> picture_list = mDataList.get(position).getPicture_list();

        if (picture_list != null && picture_list.size() == 1) {
            holder.getView(R.id.layout_item_type1).setVisibility(View.VISIBLE);
            // Carriage returns and line feeds are removed so the title renders as one run of text.
            holder.setText(R.id.tv_title, mDataList.get(position).getTitle().replaceAll("\r", "").replaceAll("\n", ""));
            ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
            // Picture file names are relative, so the base URL is prepended; the image is
            // center-cropped before the rounded transform is applied.
            Glide.with(mContext).load(ImageUtils.IMG_BASE_URL + picture_list.get(0).getFile_name())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                    .into(iv_img);
            holder.setText(R.id.tv_xindong_count, mDataList.get(position).getLike_number());
            holder.setText(R.id.tv_msg_count, mDataList.get(position).getDiscussion_number());
            // The read count is shown with a fixed text suffix appended.
            holder.setText(R.id.tv_read_count, mDataList.get(position).getRead_number() + "阅读");
        } else {
            holder.getView(R.id.layout_item_type2).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_title1, mDataList.get(position).getTitle().replaceAll("\r", "").replaceAll("\n", ""));
            LinearLayout layout_imgs = (LinearLayout) holder.getView(R.id.layout_imgs);
            // The strip is rebuilt on every bind; without clearing it, a recycled row would keep
            // the previous item's image views and add more.
            layout_imgs.removeAllViews();
            if (picture_list != null && picture_list.size() > 1) {
                layout_imgs.setVisibility(View.VISIBLE);
                // Caps the count at three; e.g. five pictures draw indices 0 to 2, while two
                // pictures draw 0 and 1.
                for (int i = 0; i < (picture_list.size() > 3 ? 3 : picture_list.size()); i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, Utils.dip2px(mContext, 83.5F));
                    // Only the third image drops the 5dp right margin, so with two images the
                    // second still carries it.
                    if (i == 2) {
                        lp.setMargins(0, 0, 0, 0);
                    } else {
                        lp.setMargins(0, 0, Utils.dip2px(mContext, 5), 0);
                    }
                    ImageView imageView = new ImageView(mContext);
                    Glide.with(mContext).load(ImageUtils.IMG_BASE_URL + picture_list.get(i).getFile_name())
                            .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                            .into(imageView);
                    imageView.setLayoutParams(lp);
                    layout_imgs.addView(imageView);
                }
            } else {
                layout_imgs.setVisibility(View.GONE);
            }
            holder.setText(R.id.tv_xindong_count1, mDataList.get(position).getLike_number());
            holder.setText(R.id.tv_msg_count1, mDataList.get(position).getDiscussion_number());
            holder.setText(R.id.tv_read_count1, mDataList.get(position).getRead_number() + "阅读");
        }

    }
}
