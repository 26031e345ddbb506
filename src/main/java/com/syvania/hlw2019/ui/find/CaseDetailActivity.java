/*
 * Shows a case's details: the author's avatar, a row of three photo thumbnails and a comment list.
 * initParams computes the thumbnail width before initViews sets up the header and comment adapter.
 * doBusiness then fills the avatar and thumbnails from fixed image addresses in getData. Tapping
 * any thumbnail opens a full-screen viewer over all the photos, starting at the tapped one. The
 * avatar and the start_user event both open the user detail screen with an empty bundle.
 */
package com.syvania.hlw2019.ui.find;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.ArticleCommentAdapter;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.entity.NewsInfoBean;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.GlideRoundTransform;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.ListViewForScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 案例详情
 */
public class CaseDetailActivity extends BaseActivity {
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_info)
    TextView mTvUserInfo;
    @BindView(R.id.iv_circle_header)
    CircleImageView mIvCircleHeader;
    @BindView(R.id.layout_imgs)
    LinearLayout mLayoutImgs;
    @BindView(R.id.tv_dynamic_xindong)
    TextView mTvDynamicXindong;
    @BindView(R.id.layout_dynamic_feed)
    LinearLayout mLayoutDynamicFeed;
    @BindView(R.id.layout_click_zan)
    LinearLayout mLayoutClickZan;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.list_comment)
    ListViewForScrollView mListComment;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.layout_right)
    RelativeLayout mLayoutRight;

    /**
     * Thumbnail width in pixels, shared by all three photos in the row.
     */
    private int width;
    /**
     * getData appends to this list without clearing it first; the tap handler joins all its
     * entries for the viewer.
     */
    private List<String> photos = new ArrayList<>();
    private List<NewsInfoBean.DiscussionListBean> mDataList = new ArrayList<>();
    private ArticleCommentAdapter articleCommentAdapter;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // Screen width minus 40 dp of total spacing, split three ways. For example, on a 1080 px
        // screen where 40 dp is 120 px, each thumbnail is (1080 - 120) / 3 = 320 px wide.
        width = (Utils.getWindowWidth(this) - Utils.dip2px(this, 40.0F)) / 3;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_case_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("详情");

        articleCommentAdapter = new ArticleCommentAdapter(this, mDataList);
        mListComment.setAdapter(articleCommentAdapter);

    }

    @Override
    protected void doBusiness(Context mContext) {
        getData();
    }

    private void getData() {
        ImageUtils.loadImage("http://pic1.win4000.com/pic/5/10/d5a17c3837.jpg", mIvCircleHeader);
        // Clears any thumbnails already in the row before adding new ones, so the row holds only
        // the images from this call.
        mLayoutImgs.removeAllViews();
        photos.add("http://pic1.win4000.com/wallpaper/2018-10-26/5bd2c7bb905ce.jpg");
        photos.add("http://pic1.win4000.com/wallpaper/2018-10-26/5bd2c7bb905ce.jpg");
        photos.add("http://pic1.win4000.com/wallpaper/2018-10-26/5bd2c7bb905ce.jpg");
        // Three thumbnails per row; the last one has no right margin
        for (int i = 0; i < photos.size(); i++) {
            // Height is a fixed 83.5 dp while the width follows the screen, so the thumbnails'
            // aspect ratio varies by device.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, Utils.dip2px(this, 83.5f));
            if (i == 2) {
                lp.setMargins(0, 0, 0, 0);
            } else {
                lp.setMargins(0, 0, Utils.dip2px(this, 5.0F), 0);
            }
            final ImageView imageView = new ImageView(this);
            // CenterCrop runs first and fills the thumbnail's bounds, then the rounding transform
            // shapes the cropped bitmap.
            Glide.with(this).load(photos.get(i))
                    .transform(new BitmapTransformation[]{new CenterCrop(this), new GlideRoundTransform(this)})
                    .into(imageView);
            imageView.setLayoutParams(lp);
            // The view id stores the photo's index in the list, which the tap handler passes to
            // the viewer as the starting position.
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringBuilder sb = new StringBuilder();
                    // Builds a comma-separated list of every photo address, for example "a,b,c"
                    // for three entries; the empty check keeps a comma from leading the string.
                    for (int i = 0; i < photos.size(); i++) {
                        if (TextUtils.isEmpty(sb.toString())) {
                            sb.append(photos.get(i));
                        } else {
                            sb.append(",").append(photos.get(i));
                        }
                    }
                    ImageUtils.watchBigImage(CaseDetailActivity.this, sb.toString(), imageView.getId());
                }
            });
            mLayoutImgs.addView(imageView);
        }

        // Refreshes the comment list from mDataList, the same list object the adapter was given in
        // initViews.
        articleCommentAdapter.notifyDataSetChanged();
    }


    /**
     * Accepts any payload for start_user events and opens the user detail screen with an empty
     * bundle.
     */
    @Subscriber(tag = "start_user")
    private void startUser(Object o) {
        Bundle bundle = new Bundle();
        startActivity(UserDetailActivity.class, bundle);
    }

    @OnClick({R.id.iv_header_back, R.id.iv_circle_header, R.id.layout_right})
    public void onClick(View view) {
        // The empty bundle is passed to the user detail screen when the avatar is tapped. Any
        // other id, including layout_right, falls through to the default branch and does nothing.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_circle_header:
                startActivity(UserDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }


}
