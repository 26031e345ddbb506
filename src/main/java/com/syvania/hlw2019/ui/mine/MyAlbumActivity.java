/*
 * Shows a user's photo album as a four-column grid, and for the signed-in user's own album it lets
 * them add and delete photos. An empty album_user_id extra selects own-album mode: the list gets a
 * blank camera tile at index 0 and a manage button appears; otherwise another member's album is
 * shown read-only. Adding runs pick (with a storage permission check on Android M and above), then
 * compress, then upload the file, then register its returned name with the album and reload the
 * list. Deleting toggles a selection mode shared with the adapter, confirms the checked count in a
 * dialog, sends the checked file ids comma-joined and reloads.
 */
package com.syvania.hlw2019.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.adapter.AlbumAdapter;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.entity.UserAlbumsBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.DialogUtil;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.luban.OnCompressListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyAlbumActivity extends BaseActivity {

    /**
     * Intent extra key; when it is absent or empty the screen shows the signed-in user's own
     * album.
     */
    public static final String ALBUM_USER_ID = "album_user_id";//相册用户id

    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private static final int REQUEST_PICK_PHOTO = 101;

    @BindView(R.id.iv_header_back) ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_left) TextView mTvHeaderLeft;
    @BindView(R.id.iv_header_option) ImageView mIvHeaderOption;
    @BindView(R.id.tv_header_option) TextView mTvHeaderOption;
    @BindView(R.id.tv_header_title) TextView mTvHeaderTitle;
    @BindView(R.id.recycler_album) RecyclerView mRecyclerAlbum;

    private Context mContext;
    /**
     * The same list instance is handed to AlbumAdapter, so every change here is followed by a
     * notify call rather than a new adapter.
     */
    private List<UserAlbumsBean.AlbumsListBean> mDataList = new ArrayList<>();
    private AlbumAdapter albumAdapter;
    /**
     * True while the grid is in delete-selection mode; each change is pushed to the adapter
     * through setDel.
     */
    private boolean isDel = false;
    private String album_user_id;//相册用户id
    /**
     * Whether index 0 of mDataList is the blank camera tile; the index math in onWatchImgClick
     * depends on this matching what getMyList or getMemberList put into the list.
     */
    private boolean isShowCamera = true;

    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        // The empty-string default lets later checks treat a missing extra and an empty id the
        // same way through TextUtils.isEmpty.
        album_user_id = params.getString(ALBUM_USER_ID, "");
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_album;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        // A non-empty id means another member's album, so there is no manage button and no camera
        // tile.
        if (!TextUtils.isEmpty(album_user_id)) {
            mTvHeaderTitle.setText("相册");
            isShowCamera = false;
        } else {
            mTvHeaderOption.setVisibility(View.VISIBLE);
            mTvHeaderTitle.setText("我的相册");
            mTvHeaderOption.setText("管理");
            isShowCamera = true;
        }
        albumAdapter = new AlbumAdapter(this, mDataList, isShowCamera);
        mRecyclerAlbum.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerAlbum.setLayoutManager(gridLayoutManager);
        mRecyclerAlbum.setAdapter(albumAdapter);
        albumAdapter.setOnImgClickListener(new AlbumAdapter.OnImgClickListener() {
            @Override
            public void onCameraClick() {
                pickPhoto();
            }

            @Override
            public void onChooseClick(int position) {
                // Flips the checked flag of the tapped item, and the adapter redraws the whole
                // list.
                boolean isChecked = mDataList.get(position).isChecked();
                mDataList.get(position).setChecked(!isChecked);
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            public void onWatchImgClick(int position) {
                StringBuilder sb = new StringBuilder();
                // Starting at 1 skips the camera placeholder, so only real images reach the
                // viewer; with [camera, a, b] and a tap at position 2, the viewer gets "a,b" and
                // index 1.
                for (int i = isShowCamera ? 1 : 0; i < mDataList.size(); i++) {
                    if (TextUtils.isEmpty(sb.toString())) {
                        sb.append(mDataList.get(i).getFile_name());
                    } else {
                        sb.append(",").append(mDataList.get(i).getFile_name());
                    }
                }
                int imageIndex = isShowCamera ? position - 1 : position;
                ImageUtils.watchBigImage(MyAlbumActivity.this, sb.toString(), imageIndex);
            }
        });
    }

    @Override
    protected void doBusiness(Context mContext) {
        // Own album when no id was passed; getMyList also adds the camera tile that isShowCamera
        // already assumed.
        if (TextUtils.isEmpty(album_user_id)) {
            getMyList();
        } else {
            getMemberList();
        }
    }

    private void pickPhoto() {
        // Runtime permission requests exist from Android 6.0; older versions grant storage access
        // at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RxPermissions(this).request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        startPicker();
                    } else {
                        // A denied permission shows an explanation dialog instead of the picker.
                        showTipsDialog();
                    }
                }
            });
        } else {
            startPicker();
        }
    }

    private void startPicker() {
        // Image-only picker with up to nine picks and an in-picker camera; captured photos are
        // shared through the given FileProvider authority, which has to match the provider
        // declared in the manifest.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(9)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.syvania.hlw2019.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a non-OK code, so nothing happens.
        if (resultCode == RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    compressImg(mSelected);
                    break;
            }
        }
    }

    private void compressImg(List<String> uris) {
        // The compression callbacks drive the progress dialog: it opens on start and is closed
        // later by the upload or album-add steps, or here on error.
        getLuban(uris).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(File file) {
                // The compressed file goes straight to upload.
                uploadImg(file);
            }

            @Override
            public void onError(Throwable e) {
                mProgressDialog.cancel();
                ToastUtil.showShort(mContext, "图片上传失败");
            }
        }).launch();
    }

    //上传
    private void uploadImg(File file) {
        Map<String, RequestBody> params = new HashMap<>();
        // user_id and user_token come from BaseActivity.
        params.put("user_id", toRequestBody(user_id));
        params.put("user_token", toRequestBody(user_token));
        params.put("file_use", toRequestBody("4"));
        // The key closes the part name and adds a filename attribute, so a multipart header built
        // as name="key" carries the file's name next to the image/jpeg body.
        params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));


        RetrofitHelper.jsonApi().uploadHeadPic(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UploadImgBean>() {
            @Override
            public void call(UploadImgBean uploadImgBean) {
                // Shows the uploaded image at once through its URL, before the album record
                // exists; the later getMyList reload replaces this entry.
                UserAlbumsBean.AlbumsListBean albumsListBean = new UserAlbumsBean.AlbumsListBean();
                albumsListBean.setFile_name(uploadImgBean.getImg_url());
                mDataList.add(albumsListBean);
                albumAdapter.notifyDataSetChanged();
                // The album is registered with the server file name rather than the URL, and the
                // progress dialog stays open until this call finishes.
                add2Server(uploadImgBean.getName());
            }
        }, new BaseThrowableAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                mProgressDialog.cancel();
            }
        });
    }

    /** 添加到服务器 */
    private void add2Server(String filename) {
        RetrofitHelper.jsonApi().postUserAlbumsAdd(user_id, user_token, filename).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<Object>() {
            @Override
            protected void onSuc(String msg, Object content) {
                ToastUtil.showShort(mContext, msg);
                mProgressDialog.cancel();
                // Reloads so the list reflects server state, including the file ids that deletion
                // needs.
                getMyList();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.showShort(mContext, msg);
                mProgressDialog.cancel();
            }
        }, new BaseThrowableAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                mProgressDialog.cancel();
            }
        });
    }

    private void deletePhoto() {
        // Collects the file ids of checked items, comma-separated; for checked ids 7 and 9 the
        // request sends "7,9".
        String file_id_set = "";
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).isChecked()) {
                if (TextUtils.isEmpty(file_id_set)) {
                    file_id_set = mDataList.get(i).getFile_id();
                } else {
                    file_id_set += "," + mDataList.get(i).getFile_id();
                }
            }
        }
        mProgressDialog.show();
        RetrofitHelper.jsonApi().postAlbumsDel(user_id, user_token, file_id_set).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<Object>() {
            @Override
            protected void onSuc(String msg, Object content) {
                mProgressDialog.cancel();
                ToastUtil.showShort(mContext, msg);
                // Restores the header to its idle manage label and grey colour; isDel was already
                // cleared when the dialog opened.
                mTvHeaderOption.setText("管理");
                mTvHeaderOption.setTextColor(Color.parseColor("#414957"));
                getMyList();
            }

            @Override
            protected void onFail(String msg) {
                mProgressDialog.cancel();
                ToastUtil.showShort(mContext, msg);
            }
        }, new BaseThrowableAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                mProgressDialog.cancel();
                // A network failure also switches the screen to its error display after closing
                // the dialog.
                showError();
            }
        });

    }

    private void getMemberList() {
        RetrofitHelper.jsonApi().getMemberAlbumsList(user_id, user_token, album_user_id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<UserAlbumsBean>() {
            @Override
            protected void onSuc(String msg, UserAlbumsBean userAlbumsBean) {
                // Member albums get no camera tile, which matches isShowCamera being false.
                mDataList.clear();
                mDataList.addAll(userAlbumsBean.getAlbums_list());
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.showShort(mContext, msg);
            }
        }, new BaseThrowableAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                showError();
            }
        });

    }

    private void getMyList() {
        RetrofitHelper.jsonApi().getUserAlbumsList(user_id, user_token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseAction<UserAlbumsBean>() {
            @Override
            protected void onSuc(String msg, UserAlbumsBean userAlbumsBean) {
                mDataList.clear();
                // In own-album mode the placeholder bean at index 0 becomes the camera tile.
                if (TextUtils.isEmpty(album_user_id)) {
                    mDataList.add(new UserAlbumsBean.AlbumsListBean());
                }
                mDataList.addAll(userAlbumsBean.getAlbums_list());
                albumAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onFail(String msg) {
                ToastUtil.showShort(mContext, msg);
            }
        }, new BaseThrowableAction() {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                showError();
            }
        });
    }

    @OnClick({R.id.iv_header_back, R.id.tv_header_option})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            case R.id.tv_header_option:
                // In delete mode, a tap on the option text confirms deletion of the checked items.
                if (isDel) {
                    int count = 0;
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).isChecked()) {
                            count++;
                        }
                    }
                    // With nothing checked, the early return skips the toggle below, so delete
                    // mode stays on.
                    if (count == 0) {
                        ToastUtil.showShort(mContext, "请选择删除的照片");
                        return;
                    }
                    // The left button cancels and the right button confirms; only the right button
                    // dismisses the dialog here.
                    DialogUtil.showDialog(mContext, "提示", "确认删除" + count + "张照片？", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onLeftClick(Dialog dialog) {
                            // Cancelling keeps delete mode, which the toggle below left.
                            isDel = true;
                            albumAdapter.setDel(isDel);
                        }

                        @Override
                        public void onRightClick(Dialog dialog) {
                            dialog.dismiss();
                            deletePhoto();
                        }
                    });
                } else {
                    // Entering delete mode turns the label into a red delete action.
                    mTvHeaderOption.setText("删除");
                    mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));
                }
                // This line also runs right after the dialog is shown, so delete mode ends before
                // the user answers; a cancel turns it back on.
                isDel = !isDel;
                albumAdapter.setDel(isDel);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves delete mode and restores the manage label; only a second press closes
        // the screen.
        if (isDel) {
            isDel = false;
            albumAdapter.setDel(isDel);
            mTvHeaderOption.setText("管理");
            mTvHeaderOption.setTextColor(Color.parseColor("#414957"));
        } else {
            super.onBackPressed();
        }
    }
}
