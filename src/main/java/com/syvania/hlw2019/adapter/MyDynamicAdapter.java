/*
 * Binds a post timeline in which position 0 is always a publish header and every later position is
 * a post showing its date, text, like count, photo grid and comment list. The header never reads
 * mDataList.get(0). Photos and comments go through two inner BaseAdapters, created fresh on each
 * bind and set on grid and list views that do not scroll themselves. Taps are sent outward through
 * EventBus with string tags: "publish_dynamic" for the header, and "show_more" with the row
 * position for a post's menu. The photo cell size is fixed in the constructor from the window
 * width, so the context must be an Activity.
 */
package com.syvania.hlw2019.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.ListBaseAdapter;
import com.syvania.hlw2019.base.SuperViewHolder;
import com.syvania.hlw2019.entity.EssayBean;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.GridViewForScrollView;
import com.syvania.hlw2019.widget.ListViewForScrollView;

import java.util.List;

import org.simple.eventbus.EventBus;

public class MyDynamicAdapter extends ListBaseAdapter<EssayBean.EssayListBean> {
    /**
     * 动态图片宽度
     */
    private int imgWidth;

    public MyDynamicAdapter(Context context) {
        super(context);

        // Three cells share the window width minus 90dp of margins; for example, with a 1080 px
        // window where 90dp converts to 270 px, each cell is (1080 - 270) / 3 = 270 px. A context
        // that is not an Activity throws ClassCastException here.
        imgWidth = (Utils.getWindowWidth((Activity) context) - Utils.dip2px(context, 90.0F)) / 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_dynamic;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ImageView iv_publish_dynamic = (ImageView) holder.getView(R.id.iv_publish_dynamic);
        LinearLayout layout_dynamic_feed = (LinearLayout) holder.getView(R.id.layout_dynamic_feed);
        ListViewForScrollView lv_comment = (ListViewForScrollView) holder.getView(R.id.lv_comment);
        TextView tv_dynamic_xindong = (TextView) holder.getView(R.id.tv_dynamic_xindong);
        TextView tv_dynamic_msg = (TextView) holder.getView(R.id.tv_dynamic_msg);
        ImageView iv_dynamic_more = (ImageView) holder.getView(R.id.iv_dynamic_more);

        // Clears the content first so the header row, which sets no content, never shows text left
        // over from a recycled post row.
        holder.setText(R.id.tv_content, "");

        // The header row shows a fixed date label at 15dp and reads nothing from its data item.
        if (position == 0) {
            holder.setText(R.id.tv_essay_time, "今天");
            ((TextView) holder.getView(R.id.tv_essay_time)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        } else {
            String time = mDataList.get(position).getEssay_time();
            try {
                // A time containing a slash is styled in two parts: the text before the first
                // slash at 12dp, and the slash and everything after it at 15dp bold. For example,
                // "03/12" shows "03" small and "/12" large and bold. A time without a slash is
                // shown as it is. A null time throws here, and the catch falls back to a plain
                // setText of the same value.
                if (time.split("/").length > 1) {
                    SpannableString spannableString = new SpannableString(time);
                    spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, time.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(15, true), time.indexOf("/"), time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), time.indexOf("/"), time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.getView(R.id.tv_essay_time)).setText(spannableString);
                } else {
                    holder.setText(R.id.tv_essay_time, time);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.setText(R.id.tv_essay_time, time);
            }

            holder.setText(R.id.tv_content, mDataList.get(position).getEssay_content());
            holder.setText(R.id.tv_dynamic_xindong, mDataList.get(position).getLike_number());
        }

        GridViewForScrollView gv_photos = (GridViewForScrollView) holder.getView(R.id.gv_photos);

        // The header row shows only the publish button and hides the feed layout and the photo
        // grid.
        if (position == 0) {
            iv_publish_dynamic.setVisibility(View.VISIBLE);
            layout_dynamic_feed.setVisibility(View.GONE);

            iv_publish_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts an empty Object under the "publish_dynamic" tag; subscribers are
                    // chosen by the tag, and the payload carries nothing.
                    EventBus.getDefault().post(new Object(), "publish_dynamic");
                }
            });
            gv_photos.setVisibility(View.GONE);

        } else {
            final List<EssayBean.EssayListBean.EssayPictureListBean> essay_picture_list = mDataList.get(position).getEssay_picture_list();
            // The picture list must not be null; an empty list hides the grid.
            if (essay_picture_list.size() > 0) {
                gv_photos.setVisibility(View.VISIBLE);
                PhotoAdapter photoAdapter = new PhotoAdapter(essay_picture_list);
                gv_photos.setAdapter(photoAdapter);

                gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Joins every file name into one comma-separated string, e.g.
                        // "a.jpg,b.jpg", and opens the viewer at the tapped photo. That index is
                        // this method's own position parameter, which hides the row's position.
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < essay_picture_list.size(); i++) {
                            if (TextUtils.isEmpty(sb.toString())) {
                                sb.append(essay_picture_list.get(i).getFile_name());
                            } else {
                                sb.append(",").append(essay_picture_list.get(i).getFile_name());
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

            iv_publish_dynamic.setVisibility(View.GONE);
            layout_dynamic_feed.setVisibility(View.VISIBLE);

            final List<EssayBean.EssayListBean.EssayDiscussionBean> list = mDataList.get(position).getEssay_discussion_list();
            // A null or empty comment list hides both lv_comment and view_rang; a non-empty list
            // shows both and gets a new CommentAdapter.
            if (list != null && list.size() > 0) {
                holder.getView(R.id.view_rang).setVisibility(View.VISIBLE);
                lv_comment.setVisibility(View.VISIBLE);
                CommentAdapter commentAdapter = new CommentAdapter(list);
                lv_comment.setAdapter(commentAdapter);
            } else {
                lv_comment.setVisibility(View.GONE);
                holder.getView(R.id.view_rang).setVisibility(View.GONE);
            }

            tv_dynamic_xindong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tv_dynamic_msg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            iv_dynamic_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the row's bind-time position under "show_more", so a subscriber that
                    // indexes the same data list with it reaches this post.
                    EventBus.getDefault().post(position, "show_more");
                }
            });

        }
    }

    /**
     * Comment lines for one post. A parent_id of "0" marks a top-level comment shown as "name：";
     * any other value shows a reply line, "name回复parent_nickname：". getParent_id must not be null.
     */
    class CommentAdapter extends BaseAdapter {
        private List<EssayBean.EssayListBean.EssayDiscussionBean> list;

        CommentAdapter(List<EssayBean.EssayListBean.EssayDiscussionBean> list) {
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
            ViewHolder holder = null;
            // Inflates a row only when no recycled view is offered, and keeps its ViewHolder in
            // the view's tag so a reused view skips the findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (list.get(position).getParent_id().equals("0")) {
                // Html.fromHtml turns the font tags into colored spans; in a reply line both names
                // are colored, and the text between them keeps the default color.
                Spanned comment = Html.fromHtml("<font color='#46B2F0'>" + list.get(position).getNickname() + "：</font>");
                holder.tv_comment_name.setText(comment);
            } else {
                Spanned comment = Html.fromHtml("<font color='#46B2F0'>" + list.get(position).getNickname() + "</font></font>" +
                        "回复</font><font color='#46B2F0'>" + list.get(position).getParent_nickname() + "：</font>");
                holder.tv_comment_name.setText(comment);
            }
            holder.tv_comment_content.setText(list.get(position).getDiscussion_content());
            return convertView;
        }


    }

    /**
     * Holds the two text views of a comment row for CommentAdapter; PhotoAdapter declares its own
     * inner ViewHolder, which takes precedence inside it.
     */
    static class ViewHolder {
        TextView tv_comment_name;
        TextView tv_comment_content;

        ViewHolder(View convertView) {
            tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
            tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
        }
    }

    /**
     * Grid cells for one post's pictures; each cell is an imgWidth square, loaded by file name
     * through ImageUtils.
     */
    class PhotoAdapter extends BaseAdapter {
        private List<EssayBean.EssayListBean.EssayPictureListBean> list;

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

        PhotoAdapter(List<EssayBean.EssayListBean.EssayPictureListBean> list) {
            this.list = list;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_photo, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The size is applied again on every getView, whether the view is new or recycled, so
            // every cell comes out imgWidth by imgWidth.
            ViewGroup.LayoutParams params = holder.iv_dynamic_photo.getLayoutParams();
            params.width = imgWidth;
            params.height = imgWidth;
            holder.iv_dynamic_photo.setLayoutParams(params);

            ImageUtils.loadImage(list.get(position).getFile_name(), holder.iv_dynamic_photo);
            return convertView;
        }

        class ViewHolder {
            ImageView iv_dynamic_photo;

            ViewHolder(View convertView) {
                iv_dynamic_photo = (ImageView) convertView.findViewById(R.id.iv_dynamic_photo);
            }
        }
    }
}
