/*
 * Shows one post in detail: the author header, the text, a photo grid, the like state and the
 * comment list, with a comment box and a menu for reporting or blocking. The post id arrives under
 * ARTICLE_ID in initParams. Each onResume calls getList, which fetches the post on an IO thread
 * and hands the result to setData on the main thread to fill the views. setData also stores
 * member_id, like_num and is_like, which the avatar click and clickZan read later, so those
 * actions depend on a fetch having finished. Posting a comment clears the box and calls getList
 * again, while liking updates the count locally without reloading.
 */
package com.syvania.hlw2019.ui.circle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.adapter.DynamicCommentAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.EssayDiscussionBean;
import com.syvania.hlw2019.entity.EssayFeedBackBean;
import com.syvania.hlw2019.entity.EssayInfoBean;
import com.syvania.hlw2019.entity.EssayUserBlackListBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.ui.common.LoginActivity;
import com.syvania.hlw2019.ui.home.UserDetailActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.KeyBoardUtil;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.widget.GridViewForScrollView;
import com.syvania.hlw2019.widget.ListViewForScrollView;
import com.syvania.hlw2019.widget.SuperTextView;
import com.syvania.hlw2019.widget.UserMoreDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicDetailActivity extends BaseActivity {
    /**
     * Extras key under which callers pass the post id. initParams reads it with getString, so
     * essay_id is null if the key is absent.
     */
    public static final String ARTICLE_ID = "article_id";

    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left)
    TextView mTvHeaderLeft;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.iv_header_option)
    ImageView mIvHeaderOption;
    @BindView(R.id.layout_right)
    RelativeLayout mLayoutRight;
    @BindView(R.id.tv_send)
    SuperTextView mTvSend;

    @BindView(R.id.iv_circle_header)
    CircleImageView mIvCircleHeader;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_info)
    TextView mTvUserInfo;
    @BindView(R.id.iv_xindong)
    ImageView mIvXindong;
    @BindView(R.id.tv_dynamic_xindong)
    TextView mTvDynamicXindong;
    @BindView(R.id.layout_dynamic_feed)
    LinearLayout mLayoutDynamicFeed;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.gv_photos)
    GridViewForScrollView mGvPhotos;
    @BindView(R.id.tv_comment_count)
    TextView mTvCommentCount;
    @BindView(R.id.list_comment)
    ListViewForScrollView mListComment;
    @BindView(R.id.layout_click_zan)
    LinearLayout mLayoutClickZan;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    /**
     * Side length in pixels of each square photo cell, computed once in initParams.
     */
    private int imgWidth;
    private Context mContext;
    /**
     * Post id sent with every request in this class.
     */
    private String essay_id;
    private String discussion_content;
    /**
     * like_num holds the like count as text so it can go straight into a TextView. member_id is
     * the post author's id, filled by setData and passed to the profile screen.
     */
    private String like_num, member_id;
    /**
     * setData treats 0 as not liked and any other value as liked, while clickZan tests for 1.
     * After a successful like call it holds either 1 or 0.
     */
    private int is_like;
    /**
     * Value sent as the type argument of postEssayDiscussion. Nothing in this class changes it.
     */
    private String type = "1";

    private DynamicCommentAdapter mDynamicCommentAdapter;
    /**
     * Backing list for the comment adapter. setData replaces it with the server's list, which may
     * be null.
     */
    private List<EssayInfoBean.DiscussionListBean> mDataList = new ArrayList<>();

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
        essay_id = params.getString(ARTICLE_ID);
        // Screen width minus 40dp, split into three columns. Example: a 1080px-wide screen where
        // dip2px(40) gives 120 yields (1080 - 120) / 3 = 320px per photo.
        imgWidth = (Utils.getWindowWidth(this) - Utils.dip2px(this, 40)) / 3;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The header shows the back arrow, a fixed title and the more icon that opens the report
        // and block menu.
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("详情");
        mIvHeaderOption.setImageResource(R.drawable.ic_common_more);
        mIvHeaderOption.setVisibility(View.VISIBLE);

        // The adapter starts with the empty list. setData later pushes each fetched list into it.
        mDynamicCommentAdapter = new DynamicCommentAdapter(this, mDataList);
        mListComment.setAdapter(mDynamicCommentAdapter);

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Swaps the send button and the like area. With text, send shows and the like area
                // becomes INVISIBLE, so it keeps its space in the layout. Emptying the box,
                // including the setText("") after a posted comment, brings the like area back.
                if (TextUtils.isEmpty(mEtComment.getText().toString())) {
                    mTvSend.setVisibility(View.GONE);
                    mLayoutClickZan.setVisibility(View.VISIBLE);
                } else {
                    mTvSend.setVisibility(View.VISIBLE);
                    mLayoutClickZan.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the page on first show and again after returning from
        // login, a profile or the image viewer.
        getList();
    }

    /**
     * 获取数据
     */
    private void getList() {
        // The request runs on an IO thread and its callbacks run on the main thread, since setData
        // touches views. Success goes to setData, and a failure the server reports only shows its
        // message.
        RetrofitHelper.jsonApi().getEssayInfo(user_id, user_token, essay_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<EssayInfoBean>() {
                               @Override
                               protected void onSuc(String msg, EssayInfoBean essayInfoBean) {
                                   setData(essayInfoBean);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showShort(mContext, msg);
                               }
                           },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                            }
                        });
    }

    /**
     * 设置数据
     */
    private void setData(final EssayInfoBean essayInfoBean) {
        // member_id is kept for the avatar click, which opens that user's profile.
        member_id = essayInfoBean.getInfo().getEssay_user_id();
        ImageUtils.loadImage(essayInfoBean.getInfo().getEssay_avatar(), mIvCircleHeader);
        mTvUserName.setText(!TextUtils.isEmpty(essayInfoBean.getInfo().getEssay_nickname()) ? essayInfoBean.getInfo().getEssay_nickname() : "暂无昵称");
        // Builds the info line by putting the separator before each non-empty field, then dropping
        // the leading one.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(essayInfoBean.getInfo().getCity()))
            sb.append(" · ").append(essayInfoBean.getInfo().getCity());
        if (!TextUtils.isEmpty(essayInfoBean.getInfo().getEssay_user_age()))
            sb.append(" · ").append(essayInfoBean.getInfo().getEssay_user_age());
        if (!TextUtils.isEmpty(essayInfoBean.getInfo().getEssay_stature()))
            sb.append(" · ").append(essayInfoBean.getInfo().getEssay_stature());
        if (!TextUtils.isEmpty(essayInfoBean.getInfo().getEssay_constellation()))
            sb.append(" · ").append(essayInfoBean.getInfo().getEssay_constellation());
        String info = sb.toString();
        // Example: city Paris, empty age, stature 170 and constellation Leo give " · Paris · 170 ·
        // Leo". Removing the first three characters leaves "Paris · 170 · Leo". If every field is
        // empty the line stays empty.
        if (!TextUtils.isEmpty(info) && info.startsWith(" · "))
            info = info.substring(3, sb.toString().length());
        mTvUserInfo.setText(info);
        mTvDate.setText(essayInfoBean.getInfo().getEssay_time());
        mTvContent.setText(essayInfoBean.getEssay_content());
        // The count is kept as a string. clickZan parses it with Integer.valueOf, so it must be a
        // decimal integer for a like toggle to update it.
        like_num = essayInfoBean.getInfo().getLike_number();
        mTvDynamicXindong.setText(like_num);
        is_like = essayInfoBean.getInfo().getIs_like();
        if (is_like == 0) {
            mIvXindong.setImageResource(R.drawable.icon_dynamic_xindong);
        } else {
            mIvXindong.setImageResource(R.drawable.icon_xindong_red);
        }
        // getEssay_picture() must not be null here, because its size is read directly. An empty
        // list hides the grid.
        if (essayInfoBean.getEssay_picture().size() > 0) {
            mGvPhotos.setVisibility(View.VISIBLE);
        } else {
            mGvPhotos.setVisibility(View.GONE);
        }
        PhotoAdapter photoAdapter = new PhotoAdapter(essayInfoBean.getEssay_picture());
        mGvPhotos.setAdapter(photoAdapter);
        mGvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Joins all file names into one comma-separated string, e.g. a.jpg,b.jpg,c.jpg,
                // and passes it to watchBigImage along with the tapped position i.
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < essayInfoBean.getEssay_picture().size(); j++) {
                    if (TextUtils.isEmpty(sb.toString())) {
                        sb.append(essayInfoBean.getEssay_picture().get(j).getFile_name());
                    } else {
                        sb.append(",").append(essayInfoBean.getEssay_picture().get(j).getFile_name());
                    }
                }
                ImageUtils.watchBigImage(DynamicDetailActivity.this, sb.toString(), i);
            }
        });

        // Replaces the field instead of filling the old list, so the adapter is handed the new
        // reference. A null list counts as zero comments and shows the empty label.
        mDataList = essayInfoBean.getDiscussion_list();
        mDynamicCommentAdapter.setData(mDataList);

        mTvCommentCount.setText(String.format("评论（%s）", String.valueOf(mDataList != null ? mDataList.size() : 0)));

        if (mDataList != null && mDataList.size() > 0) {
            mTvEmpty.setVisibility(View.GONE);
        } else {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes the header, avatar, send, like and options clicks. Liking and the two menu actions
     * check login first and open LoginActivity if the user is not logged in. The send button goes
     * straight to toComment.
     */
    @OnClick({R.id.iv_header_back, R.id.iv_circle_header, R.id.tv_send, R.id.layout_click_zan, R.id.iv_header_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.iv_circle_header:
                Bundle bundle = new Bundle();
                // member_id is null until the first fetch has run setData.
                bundle.putString("member_id", member_id);
                startActivity(UserDetailActivity.class, bundle);
                break;
            case R.id.tv_send:
                toComment();
                break;
            case R.id.layout_click_zan:
                if (XqwApplication.getInstance().isLogin()) {
                    clickZan();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_header_option:
                // The listener is attached after show. Both menu actions dismiss the dialog
                // whether or not the user was logged in.
                final UserMoreDialogFragment userMoreDialogFragment = UserMoreDialogFragment.getInstance();
                userMoreDialogFragment.show(getSupportFragmentManager(), "user_more");
                userMoreDialogFragment.setOnUserMoreListener(new UserMoreDialogFragment.OnUserMoreListener() {
                    @Override
                    public void onUserJubao(UserMoreDialogFragment userMoreDialogFragment) {
                        if (XqwApplication.getInstance().isLogin()) {
                            toJuBao();
                        } else {
                            startActivity(LoginActivity.class);
                        }
                        userMoreDialogFragment.dismiss();
                    }

                    @Override
                    public void onUserBlack(UserMoreDialogFragment userMoreDialogFragment) {
                        if (XqwApplication.getInstance().isLogin()) {
                            toLaHei();
                        } else {
                            startActivity(LoginActivity.class);
                        }
                        userMoreDialogFragment.dismiss();
                    }
                });
                break;
        }
    }

    private void toJuBao() {
        // Reports the post by calling postEssayFeedBack with essay_id and an empty string as the
        // last argument. Either outcome only shows the server's message.
        RetrofitHelper.jsonApi().postEssayFeedBack(user_id, user_token, essay_id, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<EssayFeedBackBean>() {
                               @Override
                               protected void onSuc(String msg, EssayFeedBackBean feedBackBean) {
                                   ToastUtil.showShort(mContext, msg);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showShort(mContext, msg);
                               }
                           },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                            }
                        });
    }

    private void toLaHei() {
        // Sends postEssayUserBlackList with the post id, not member_id. Any outcome shows a
        // message, and a thrown error also runs showError.
        RetrofitHelper.jsonApi().postEssayUserBlackList(user_id, user_token, essay_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<EssayUserBlackListBean>() {
                               @Override
                               protected void onSuc(String msg, EssayUserBlackListBean content) {
                                   ToastUtil.showShort(mContext, msg);
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showShort(mContext, msg);
                               }
                           },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                            }
                        });
    }

    /**
     * 点赞
     */
    private void clickZan() {
        // Toggles the like on the server and, on success, mirrors the change locally instead of
        // refetching. Example: is_like 1 with like_num "12" becomes 0 and "11", and is_like 0 with
        // "12" becomes 1 and "13". On failure nothing local changes.
        RetrofitHelper.jsonApi().postEssayLike(user_id, user_token, essay_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseAction<Object>() {
                               @Override
                               protected void onSuc(String msg, Object object) {
                                   ToastUtil.showShort(mContext, msg);
                                   if (is_like == 1) {
                                       mIvXindong.setImageResource(R.drawable.icon_dynamic_xindong);
                                       is_like = 0;
                                       like_num = String.valueOf(Integer.valueOf(like_num) - 1);
                                       mTvDynamicXindong.setText(like_num);
                                   } else {
                                       mIvXindong.setImageResource(R.drawable.icon_xindong_red);
                                       is_like = 1;
                                       like_num = String.valueOf(Integer.valueOf(like_num) + 1);
                                       mTvDynamicXindong.setText(like_num);
                                   }
                               }

                               @Override
                               protected void onFail(String msg) {
                                   ToastUtil.showShort(mContext, msg);
                               }
                           },
                        new BaseThrowableAction() {
                            @Override
                            public void call(Throwable throwable) {
                                super.call(throwable);
                                showError();
                            }
                        });
    }

    /**
     * 评论
     */
    private void toComment() {
        discussion_content = mEtComment.getText().toString();
        // Only an empty string is rejected with a prompt. Whitespace-only text is not empty to
        // TextUtils.isEmpty and is sent.
        if (TextUtils.isEmpty(discussion_content)) {
            ToastUtil.showShort(mContext, "请输入评价内容");
        } else {
            RetrofitHelper.jsonApi().postEssayDiscussion(user_id, user_token, essay_id, discussion_content, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseAction<EssayDiscussionBean>() {
                                   @Override
                                   protected void onSuc(String msg, EssayDiscussionBean essayDiscussionBean) {
                                       ToastUtil.showShort(mContext, msg);
                                       // Clearing the box fires the TextWatcher, which hides the
                                       // send button. The keyboard is then closed and getList
                                       // reloads the post to pick up the new comment and count.
                                       mEtComment.setText("");
                                       KeyBoardUtil.closeKeyboard(mEtComment, mContext);
                                       getList();
                                   }

                                   @Override
                                   protected void onFail(String msg) {
                                       ToastUtil.showShort(mContext, msg);
                                   }
                               },
                            new BaseThrowableAction() {
                                @Override
                                public void call(Throwable throwable) {
                                    super.call(throwable);
                                    showError();
                                }
                            });
        }
    }

    /**
     * Grid adapter for the post's photos. It keeps the list it is given and never modifies it.
     */
    class PhotoAdapter extends BaseAdapter {
        private List<EssayInfoBean.EssayPictureBean> list;

        PhotoAdapter(List<EssayInfoBean.EssayPictureBean> list) {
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
            // Reuses the recycled view and its ViewHolder when one is passed in, inflating
            // item_dynamic_photo only for new cells.
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.item_dynamic_photo, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Every cell is forced to imgWidth by imgWidth, giving square thumbnails sized for
            // three columns.
            ViewGroup.LayoutParams layoutParams = holder.iv_dynamic_photo.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            holder.iv_dynamic_photo.setLayoutParams(layoutParams);

            ImageUtils.loadImage(list.get(i).getFile_name(), holder.iv_dynamic_photo);

            return view;
        }

        /**
         * Caches the ImageView lookup so findViewById runs once per inflated cell instead of on
         * every getView call.
         */
        class ViewHolder {
            ImageView iv_dynamic_photo;

            ViewHolder(View view) {
                iv_dynamic_photo = (ImageView) view.findViewById(R.id.iv_dynamic_photo);
            }
        }
    }
}
