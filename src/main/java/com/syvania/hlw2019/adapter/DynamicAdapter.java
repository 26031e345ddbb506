/*
 * Binds circle posts into list rows showing the author's avatar, nickname, a joined profile line,
 * the post text, like and comment counts, and a grid of photos. Tapping the avatar posts the
 * author's user id on EventBus under the tag start_user. Tapping the like icon sends a like
 * request through clickZan, or opens LoginActivity when no user is logged in. clickZan flips the
 * bean's like state and count locally only after the server reports success, then rebinds the row.
 * The nested PhotoAdapter feeds each post's pictures into a GridViewForScrollView, and tapping a
 * photo opens a big-image viewer over all of that post's photos.
 */
package com.syvania.hlw2019.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.CircleDataBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.GridViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicAdapter extends ListBaseAdapter<CircleDataBean.EssayListBean> {


    /**
     * Square edge in pixels for each grid photo: the window width minus 40dp, split into three
     * columns with integer division.
     */
    private int imgWidth;

    public DynamicAdapter(Context context) {
        super(context);
        // The context must be an Activity for the cast, both here and when opening the big-image
        // viewer.
        imgWidth = (Utils.getWindowWidth((Activity) context) - Utils.dip2px(context, 40)) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_circle_dynamic;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        CircleImageView iv_circle_header = (CircleImageView) holder.getView(R.id.iv_circle_header);
        ImageUtils.loadImage(mDataList.get(position).getAvatar(), iv_circle_header);

        iv_circle_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDataList is read at the bound position when tapped, so this posts the id of
                // whichever item occupies that index at click time.
                EventBus.getDefault().post(mDataList.get(position).getUser_id(), "start_user");
            }
        });
        //昵称
        if (TextUtils.isEmpty(mDataList.get(position).getNickname())) {
            holder.setText(R.id.tv_user_name, "暂无昵称");
        } else {
            holder.setText(R.id.tv_user_name, mDataList.get(position).getNickname());
        }
        String comment = mDataList.get(position).getDiscussion_quantity();
        // A missing count and a literal "0" both show a fixed label instead of a number.
        if (TextUtils.isEmpty(comment) || "0".equals(comment)) {
            holder.setText(R.id.tv_dynamic_msg, "评论");
        } else {
            holder.setText(R.id.tv_dynamic_msg, mDataList.get(position).getDiscussion_quantity());
        }

        // Each non-empty field among city, age, stature and constellation is appended with a
        // leading " · " separator, and the first separator is cut off below.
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
        // Strips the first separator, which is three characters long; e.g. with only city C and
        // age A filled, " · C · A" becomes "C · A". When all four fields are empty, info stays
        // empty.
        if (!TextUtils.isEmpty(info) && info.startsWith(" · ")) {
            info = info.substring(3, sb.toString().length());
        }

        if (!TextUtils.isEmpty(mDataList.get(position).getEssay_content())) {
            holder.setText(R.id.tv_content, mDataList.get(position).getEssay_content());
            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_dynamic_xindong, mDataList.get(position).getLike_number());
        holder.setText(R.id.tv_user_info, info);
        holder.setText(R.id.tv_date, mDataList.get(position).getEssay_time());
        // Only the exact string "1" shows the filled icon; any other value shows the outline icon.
        if (mDataList.get(position).getIs_like().equals("1")) {
            ((ImageView) holder.getView(R.id.iv_is_like)).setImageResource(R.drawable.icon_xindong_red);
        } else {
            ((ImageView) holder.getView(R.id.iv_is_like)).setImageResource(R.drawable.icon_dynamic_xindong);
        }
        //给心动设置点击事件
        holder.getView(R.id.iv_is_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time; a logged-out user is sent to LoginActivity and no
                // request is made.
                if (XqwApplication.getInstance().isLogin()) {
                    clickZan(holder, mDataList.get(position), position);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        GridViewForScrollView gv_photos = (GridViewForScrollView) holder.getView(R.id.gv_photos);
        final List<CircleDataBean.EssayListBean.EssayPictureListBean> photos = mDataList.get(position).getEssay_picture_list();
        // A non-empty picture list shows the grid; an empty one hides it.
        if (photos.size() > 0) {
            gv_photos.setVisibility(View.VISIBLE);
            // A new PhotoAdapter is created on every bind, so a recycled grid always shows this
            // item's pictures.
            PhotoAdapter photoAdapter = new PhotoAdapter(photos);
            gv_photos.setAdapter(photoAdapter);
            gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position parameter here is the tapped grid index, which shadows the row
                    // position. All file names are joined with commas, e.g. a.jpg,b.jpg,c.jpg, and
                    // the viewer opens at that index.
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < photos.size(); i++) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(photos.get(i).getFile_name());
                        } else {
                            sb.append(",").append(photos.get(i).getFile_name());
                        }
                    }
                    ImageUtils.watchBigImage((Activity) mContext, sb.toString(), position);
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
     * Sends the like request on the io scheduler and handles the reply on the main thread. The
     * request carries only the user and the essay id, so onSuc decides between liking and unliking
     * from the bean's current is_like value.
     */
    private void clickZan(final SuperViewHolder viewHolder, final CircleDataBean.EssayListBean essayListBean, final int position) {

        RetrofitHelper.jsonApi()
                .postEssayLike(XqwApplication.getUserId_2(), XqwApplication.getUserToken(), essayListBean.getEssay_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                    @Override
                    protected void onSuc(String msg, Object object) {
                        // The server message is shown as a toast on both a success reply and a
                        // failure reply.
                        ToastUtil.showShort(mContext, msg);
                        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_is_like);
                        TextView textView = (TextView) viewHolder.getView(R.id.tv_dynamic_xindong);
                        // Uses the bean's state at reply time: "1" becomes "0" and the count drops
                        // by one, and anything else becomes "1" and the count rises by one; e.g.
                        // "12" becomes "11" or "13". Integer.valueOf throws NumberFormatException
                        // if the count is not a decimal integer.
                        if ("1".equals(essayListBean.getIs_like())) {
                            //取消赞
                            imageView.setImageResource(R.drawable.icon_dynamic_xindong);
                            essayListBean.setIs_like("0");
                            String like_num = String.valueOf(Integer.valueOf(essayListBean.getLike_number()) - 1);
                            essayListBean.setLike_number(like_num);
                            textView.setText(like_num);
                        } else {
                            //点赞
                            imageView.setImageResource(R.drawable.icon_xindong_red);
                            essayListBean.setIs_like("1");
                            String like_num = String.valueOf(Integer.valueOf(essayListBean.getLike_number()) + 1);
                            essayListBean.setLike_number(like_num);
                            textView.setText(like_num);
                        }
                        // The views were already updated directly; notifyItemChanged then rebinds
                        // the row at the position captured at bind time, so it is redrawn from the
                        // updated bean.
                        notifyItemChanged(position);
                    }

                    @Override
                    protected void onFail(String msg) {
                        // On a failure reply the bean and the views are left unchanged.
                        ToastUtil.showShort(mContext, msg);
                    }
                }, new BaseThrowableAction() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors raised by the request go only to the base handler; nothing in the
                        // row changes.
                        super.call(throwable);
                    }
                });

    }

    /**
     * Grid adapter over one post's picture list; each item id is its position.
     */
    class PhotoAdapter extends BaseAdapter {

        private List<CircleDataBean.EssayListBean.EssayPictureListBean> list;

        PhotoAdapter(List<CircleDataBean.EssayListBean.EssayPictureListBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Standard convertView recycling: a new view gets a ViewHolder stored as its tag and a
            // reused view reads it back, so findViewById runs once per created view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_photo, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell is set to a square of imgWidth pixels before its image is loaded.
            ViewGroup.LayoutParams layoutParams = holder.iv_dynamic_photo.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            holder.iv_dynamic_photo.setLayoutParams(layoutParams);

            ImageUtils.loadImage(list.get(position).getFile_name(), holder.iv_dynamic_photo);

            return convertView;
        }

        class ViewHolder {
            ImageView iv_dynamic_photo;

            ViewHolder(View view) {
                iv_dynamic_photo = (ImageView) view.findViewById(R.id.iv_dynamic_photo);
            }
        }
    }

}
