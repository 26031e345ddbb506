/*
 * Binds each post in a list row: the poster's avatar, nickname, a joined profile line, the post
 * text, like count, time and like icon, plus an optional grid of photos. Tapping the avatar posts
 * the poster's user id on the EventBus under "start_user". Tapping a photo opens the large-image
 * viewer over all of that post's photos, starting at the tapped one. The nested PhotoAdapter feeds
 * the grid and sizes each cell to the square imgWidth computed once in the constructor, so three
 * cells fit across the screen.
 */
package com.syvania.hlw2019.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.EssayBean;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.GridViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class HisDynamicAdapter extends ListBaseAdapter<EssayBean.EssayListBean> {
    /**
     * Side length in pixels of every photo cell, read by PhotoAdapter through the enclosing
     * instance.
     */
    private int imgWidth;

    public HisDynamicAdapter(Context context) {
        super(context);
        // The context must be an Activity for the cast. Taking 25dp of margins off the window
        // width and dividing by three gives the cell size: a 1080px window at density 3 gives
        // (1080 - 75) / 3 = 335px, and integer division drops any remainder.
        imgWidth = (Utils.getWindowWidth((Activity) context) - Utils.dip2px(context, 25)) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_circle_dynamic;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        CircleImageView iv_circle_header = (CircleImageView) holder.getView(R.id.iv_circle_header);
        ImageUtils.loadImage(mDataList.get(position).getAvatar(), iv_circle_header);
        iv_circle_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the row at click time through the captured position and leaves the next
                // step to whichever subscriber handles the "start_user" tag.
                EventBus.getDefault().post(mDataList.get(position).getUser_id(), "start_user");
            }
        });
        if (TextUtils.isEmpty(mDataList.get(position).getNickname())) {
            holder.setText(R.id.tv_user_name, "暂无昵称");

        } else {
            holder.setText(R.id.tv_user_name, mDataList.get(position).getNickname());  // 用户名显示昵称

        }
        // Collects the non-empty fields among city, age, height and constellation, each after the
        // three-character separator " · ".
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mDataList.get(position).getCity())) {
            sb.append(" · ").append(mDataList.get(position).getCity());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getAge_show())) {
            sb.append(" · ").append(mDataList.get(position).getAge_show());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getStature_show())) {
            sb.append(" · ").append(mDataList.get(position).getStature_show());
        }
        if (!TextUtils.isEmpty(mDataList.get(position).getConstellation())) {
            sb.append(" · ").append(mDataList.get(position).getConstellation());
        }
        String info = sb.toString();
        // Drops the leading separator: city "A" and age "25" give " · A · 25", shown as "A · 25".
        // With no fields set the text stays empty and nothing is cut.
        if (!TextUtils.isEmpty(info) && info.startsWith(" · ")) {
            info = info.substring(3, sb.toString().length());
        }
        holder.setText(R.id.tv_content, mDataList.get(position).getEssay_content());
        holder.setText(R.id.tv_dynamic_xindong, mDataList.get(position).getLike_number());
        holder.setText(R.id.tv_user_info, info);
        holder.setText(R.id.tv_date, mDataList.get(position).getEssay_time());
        // Both branches set the icon, so the row never keeps an icon from earlier data. Only the
        // string "1" counts as liked.
        if (mDataList.get(position).getIs_like().equals("1")) {
            ((ImageView) holder.getView(R.id.iv_is_like)).setImageResource(R.drawable.icon_xindong_red);
        } else {
            ((ImageView) holder.getView(R.id.iv_is_like)).setImageResource(R.drawable.icon_dynamic_xindong);
        }
        GridViewForScrollView gv_photos = (GridViewForScrollView) holder.getView(R.id.gv_photos);
        final List<EssayBean.EssayListBean.EssayPictureListBean> photos = mDataList.get(position).getEssay_picture_list();

        // A fresh PhotoAdapter is attached on each bind. With no photos the grid is set to GONE,
        // so it takes no space.
        if (photos.size() > 0) {
            gv_photos.setVisibility(View.VISIBLE);
            PhotoAdapter photoAdapter = new PhotoAdapter(photos);
            gv_photos.setAdapter(photoAdapter);
            gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Joins all file names with commas, as in a.jpg,b.jpg,c.jpg, and passes the
                    // tapped index i so the viewer opens on that photo.
                    StringBuilder sb = new StringBuilder();
                    for (int index = 0; index < photos.size(); index++) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(photos.get(index).getFile_name());
                        } else {
                            sb.append(",").append(photos.get(index).getFile_name());
                        }
                    }
                    ImageUtils.watchBigImage((Activity) mContext, sb.toString(), i);
                }
            });
            gv_photos.setOnTouchInvalidPositionListener(new GridViewForScrollView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
        } else {
            gv_photos.setVisibility(View.GONE);
        }

    }

    /**
     * Supplies the grid with one image per picture. As an inner class it reads imgWidth and
     * mContext from the enclosing adapter.
     */
    class PhotoAdapter extends BaseAdapter {
        private List<EssayBean.EssayListBean.EssayPictureListBean> list;

        PhotoAdapter(List<EssayBean.EssayListBean.EssayPictureListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a cell only when no reused view is offered and caches its ImageView in the
            // tag. The null parent is why the InflateParams warning is suppressed.
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_photo, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Width and height are rewritten on every call, so reused and new cells alike are
            // imgWidth-square.
            ViewGroup.LayoutParams layoutParams = viewHolder.iv_dynamic_photo.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            viewHolder.iv_dynamic_photo.setLayoutParams(layoutParams);

            ImageUtils.loadImage(list.get(i).getFile_name(), viewHolder.iv_dynamic_photo);  // 添加显示

            return view;
        }

        class ViewHolder {
            ImageView iv_dynamic_photo;

            ViewHolder(View itemView) {
                iv_dynamic_photo = (ImageView) itemView.findViewById(R.id.iv_dynamic_photo);
            }
        }
    }
}
