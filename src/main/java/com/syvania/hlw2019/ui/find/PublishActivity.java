/*
 * Lets the user write a text post with up to nine photos and publish it to the server. Photos
 * picked in a Matisse grid are inserted into imgShowList, compressed, then uploaded; each upload
 * stores the server's name for the file and a status, and checkImageStatus closes the progress
 * dialog once the count of finished uploads reaches uploadCount. The inner adapter shares that
 * same list and reports taps on the add tile, thumbnails, error label and delete icon back through
 * OnChooseImgClickListener. Publishing goes ahead only when every photo is uploaded and the text
 * is non-empty; the photo names are then joined by commas and sent with the text.
 */
package com.syvania.hlw2019.ui.find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.base.BaseAction;
import com.syvania.hlw2019.base.BaseActivity;
import com.syvania.hlw2019.base.BaseThrowableAction;
import com.syvania.hlw2019.entity.PublishEssayBean;
import com.syvania.hlw2019.entity.UploadImgBean;
import com.syvania.hlw2019.network.RetrofitHelper;
import com.syvania.hlw2019.utils.common.DialogUtil;
import com.syvania.hlw2019.utils.common.GlideRoundTransform;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.LUtil;
import com.syvania.hlw2019.utils.common.LocationUtils;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.common.Utils;
import com.syvania.hlw2019.utils.luban.OnCompressListener;
import com.syvania.hlw2019.widget.EditTextWithScrollView;
import com.syvania.hlw2019.widget.ProgressDialog;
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

import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PublishActivity extends BaseActivity {
    @BindView(R.id.iv_header_back)
    ImageView mIvHeaderBack;
    @BindView(R.id.tv_header_title)
    TextView mTvHeaderTitle;
    @BindView(R.id.tv_header_option)
    TextView mTvHeaderOption;
    @BindView(R.id.et_content)
    EditTextWithScrollView mEtContent;
    @BindView(R.id.recycler_imgs)
    RecyclerView mRecyclerImgs;
    private Context mContext;
    private PublishImgAdapter mPublishImgAdapter;

    //图片item 宽度
    private int itemWidth;
    //图片item 高度
    private int itemHeight;
    /**
     * The list holds at most MAX_COUNT photos plus, while there is room, one trailing null entry
     * that acts as the add tile.
     */
    private static final int MAX_COUNT = 9;                      //最大图片选择个数
    private static final int REQUEST_CODE_CHOOSE = 1;
    private static final int GRID_COUNT = 3;    //网格展示个数
    private String content;
    /**
     * Set from the add tile's adapter position when it is tapped; picked photos are inserted
     * starting here, which pushes the add tile after them.
     */
    private int addImagPosition=0;  //要添加图片的位置
    /**
     * Filled only by publish(), which rebuilds it from the uploaded names; checkFinish also reads
     * it.
     */
    private String essay_photo_list="";      //图片返回的路径集合
    /**
     * Target for checkImageStatus: the dialog closes when exactly this many entries have status 1
     * or 2.
     */
    private int uploadCount=0;  //图片上传的个数

    //图片显示列表
    private List<PhotoBean> imgShowList=new ArrayList<>();
    @Override
    protected void initParams(Bundle params, Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mIvHeaderBack.setVisibility(View.VISIBLE);
        mTvHeaderTitle.setText("发布");
        mTvHeaderOption.setText("确认");
        mTvHeaderOption.setVisibility(View.VISIBLE);
        // mProgressDialog is inherited rather than declared here, and this one instance is shared
        // by every compression, upload and the publish call.
        mProgressDialog=new ProgressDialog(this);
        // Grey while the text box is empty; the watcher below switches it to red once text is
        // entered.
        mTvHeaderOption.setTextColor(Color.parseColor("#BBBFC6"));
        //计算图片item宽度高度
        int screen_width = Utils.getWindowWidth(this);
        // Three tiles per row share the screen width minus 45dp; e.g. if 45dp comes to 135px on a
        // 1080px screen, each tile is (1080-135)/3 = 315px square.
        itemWidth = (screen_width - Utils.dip2px(mContext, 45)) / GRID_COUNT;
        itemHeight = itemWidth;
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,GRID_COUNT);
        mRecyclerImgs.setLayoutManager(gridLayoutManager);
        // This single null entry is the add tile; the adapter draws it as the add-picture image,
        // and startPicker and onActivityResult count on it being in the list.
        imgShowList.add(null);
        mPublishImgAdapter=new PublishImgAdapter(imgShowList);
        mRecyclerImgs.setAdapter(mPublishImgAdapter);
        mPublishImgAdapter.setOnChooseImgClickListener(new OnChooseImgClickListener() {
            @Override
            public void onChooseImgClick(final int position) {
                // Remembered so onActivityResult can insert the picked photos where the add tile
                // was.
                addImagPosition=position;
                // On Android 6 and later storage access is a runtime permission, so the picker
                // opens only after it is granted; a refusal shows the tips dialog instead.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    new RxPermissions(PublishActivity.this).request(android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean isGet) {
                                    if (isGet) {
                                        startPicker();
                                    } else {
                                        showTipsDialog();
                                    }
                                }
                            });

                }else {
                    startPicker();
                }
            }

            @Override
            public void onSelectBigImage(int position) {
                // Joins the paths of all photos with commas, skipping the add tile; since the tile
                // sits after every photo, the tapped position matches the photo's index in this
                // joined list.
                String strImgList="";
                for (int i=0;i<imgShowList.size();i++){
                    if (imgShowList.get(i)==null){
                        continue;
                    }
                    if (TextUtils.isEmpty(strImgList)){
                        strImgList=imgShowList.get(i).path;
                    }else {
                        strImgList=strImgList+","+imgShowList.get(i).path;
                    }
                }
                ImageUtils.watchBigImage(PublishActivity.this,strImgList,position);
            }

            @Override
            public void onImgDel(int position) {
                // A full grid (9 photos, no add tile) gets its add tile back.
                if (imgShowList.size()==MAX_COUNT&&imgShowList.get(MAX_COUNT-1)!=null){
                    imgShowList.add(null);
                    mPublishImgAdapter.notifyItemInserted(MAX_COUNT);
                }
                // Removal comes after the possible insert, so position still points at the same
                // photo: the new null went to index MAX_COUNT, past it.
                imgShowList.remove(position);
                mPublishImgAdapter.notifyItemRemoved(position);
                // uploadCount counts every photo in the list, so a deleted one leaves it.
                uploadCount--;
            }

            @Override
            public void onReUploadImg(int position) {
                // Resetting to 0 makes the entry count as unfinished for checkImageStatus and
                // publish until the new upload reports back; the already compressed path is
                // uploaded directly, without compressing again.
                imgShowList.get(position).status=0;
                mPublishImgAdapter.notifyItemChanged(position);
                mProgressDialog.show();
                uploadImg(imgShowList.get(position),position);
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the header button colour changes here; publish checks for empty text again
                // on its own.
                if (TextUtils.isEmpty(mEtContent.getText().toString())){
                    mTvHeaderOption.setTextColor(Color.parseColor("#BBBFC6"));
                }else {
                    mTvHeaderOption.setTextColor(Color.parseColor("#F04A46"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        requestPermission();
    }
    private void requestPermission(){
        // On Android 6 and later location permission is requested when the screen opens; granting
        // it starts location updates, refusing it shows the tips dialog.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            new RxPermissions(this).request(android.Manifest.permission.ACCESS_FINE_LOCATION,android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean isGet) {
                            if (isGet) {
                                // The flag is a static field on LocationUtils, so other code can
                                // see whether location may be used.
                                LocationUtils.isPermissionSuccess=true;
                                LocationUtils.getInstance(getApplication()).startLocation();
                            } else {
                                LocationUtils.isPermissionSuccess=false;
                                showTipsDialog();
                            }
                        }
                    });

        }
    }
    private void startPicker(){
        int selectableCount=0;
        // Room left for photos, counting the add tile as one slot: e.g. 3 photos plus the tile
        // (size 4) gives 9-4+1 = 6 more.
        if (imgShowList.size()<MAX_COUNT+1){
            selectableCount=MAX_COUNT-imgShowList.size()+1;
        }
        Matisse.from(PublishActivity.this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .maxSelectable(selectableCount)
                .thumbnailScale(0.85f)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true,"com.syvania.hlw2019.fileprovider"))
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_CODE_CHOOSE&&resultCode==RESULT_OK){
            List<String> mSelected = Matisse.obtainPathResult(data);
            mProgressDialog.show();
            //开始计算选择图片的个数
            uploadCount=imgShowList.size()-1+mSelected.size();
            for (int i=0;i<mSelected.size();i++){
               // Inserting at addImagPosition+i keeps the picked order and moves the add tile
               // behind the new photos.
               imgShowList.add(addImagPosition+i,new PhotoBean(mSelected.get(i)));
            }
            // E.g. 4 photos and 5 picks give 9 photos with the tile at index 9, size 10; the tile
            // is dropped because the grid is full.
            if (imgShowList.size()==MAX_COUNT+1){
                imgShowList.remove(MAX_COUNT);
            }
            // A full refresh, since several items were inserted and one may have been removed in
            // the same step.
            mPublishImgAdapter.notifyDataSetChanged();
            // Every photo in the list, old and new, is compressed and uploaded, each with its
            // current index so the matching cell is refreshed when its upload ends.
            for (int i=0;i<imgShowList.size();i++){
                if (imgShowList.get(i)!=null) {
                    compressImg(imgShowList.get(i), i);
                }
            }
        }
    }
    /**
     * Compresses one photo with the compressor built by getLuban and, on success, hands the
     * compressed file to uploadImg with the same index.
     */
    private void compressImg(final PhotoBean photoBean,final int index){
        getLuban(photoBean.path).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                mProgressDialog.show();
            }

            @Override
            public void onSuccess(File file) {
                // From here on, uploads, retries and thumbnails all use the compressed file.
                photoBean.path=file.getPath();
                LUtil.d("file_size = " + file.length());
                uploadImg(photoBean, index);
            }
            @Override
            public void onError(Throwable e) {
                // A compression failure closes the shared dialog even if other photos are still in
                // progress; this entry keeps status 0, which publish treats as not yet uploaded.
                mProgressDialog.cancel();
                ToastUtil.showShort(mContext,"图片上传失败");
            }
        }).launch();    //启动压缩
    }
    private void uploadImg(final PhotoBean photoBean, final int index){
        File file=new File(photoBean.path);
        // A missing file only shows a toast: no request is sent and the entry's status is left as
        // it was.
        if (!file.exists()) {
            ToastUtil.showShort(getApplicationContext(), "权限不足或找不到该图片");
        } else {
            Map<String, RequestBody> params = new HashMap<>();
            params.put("user_id", toRequestBody(user_id));
            params.put("user_token", toRequestBody(user_token));
            params.put("file_use", toRequestBody("1"));
            // Retrofit turns a part-map key into the part's name in Content-Disposition, so the
            // embedded quote and filename make this part carry the file's name as well.
            params.put("image\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            RetrofitHelper.jsonApi().uploadHeadPic(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UploadImgBean>() {
                        @Override
                        public void call(UploadImgBean uploadImgBean) {
                            // getName() is the server-side name that publish later joins into
                            // essay_photo_list.
                            photoBean.url=uploadImgBean.getName();
                            photoBean.status=1;
                            mPublishImgAdapter.notifyItemChanged(index);
                            checkImageStatus();
                        }
                    }, new BaseThrowableAction(){
                        @Override
                        public void call(Throwable throwable) {
                            super.call(throwable);
                            // Status 2 makes the adapter show the error label, whose tap calls
                            // onReUploadImg for this entry.
                            photoBean.url="";
                            photoBean.status=2;
                            mPublishImgAdapter.notifyItemChanged(index);
                            checkImageStatus();
                        }
                    });
        }
    }
    private void checkImageStatus(){
        // Counts entries whose upload has ended either way; status 0 entries are still pending.
        int finishedCount=0;
        for (int i=0;i<imgShowList.size();i++){
            PhotoBean photoBean= imgShowList.get(i);
            if (photoBean!=null) {
                if (photoBean.status==1||photoBean.status==2) {
                    finishedCount++;
                }
            }
        }
        LUtil.d("上传的个数 = "+finishedCount+"总共 = "+uploadCount);
        // Equality decides: e.g. 3 photos with two uploaded and one failed give 3 == 3 and close
        // the dialog.
        if (finishedCount==uploadCount){
            mProgressDialog.cancel();
        }
    }
    @Override
    protected void doBusiness(Context mContext) {

    }

    @Override
    public void onBackPressed() {
        checkFinish();
    }
    private void checkFinish(){
        // Leaves at once when the text is empty and essay_photo_list is empty; otherwise a
        // confirmation dialog appears, where only the right button finishes and the left one does
        // nothing here.
        if (TextUtils.isEmpty(mEtContent.getText().toString())&&TextUtils.isEmpty(essay_photo_list)){
            finish();
        }else{
            DialogUtil.showDialog(mContext, "退出编辑", "页面还有内容，确定要退出吗？", new DialogUtil.OnDialogClickListener() {
                @Override
                public void onLeftClick(Dialog view) {

                }

                @Override
                public void onRightClick(Dialog view) {
                    finish();
                }
            });
        }
    }
    /**
     * ButterKnife binds this to both header views; back asks before leaving, the option text
     * publishes.
     */
    @OnClick({R.id.iv_header_back, R.id.tv_header_option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_back:
                checkFinish();
                break;
            case R.id.tv_header_option:
                publish();
                break;
        }
    }

    /**
     * Checks upload states first, then the text, then posts the text with the comma-joined
     * uploaded names and closes the screen on success.
     */
    private void publish(){
       boolean isAllowPublish=true;
       for (PhotoBean photoBean:imgShowList){
           // Only uploaded entries (status 1) let publishing go on; pending and failed ones block it.
           if (photoBean!=null&&photoBean.status!=1){
               isAllowPublish=false;
               break;
           }
       }
       if (!isAllowPublish){
           ToastUtil.showShort(mContext,"还有未上传完的图片");
       }else {
           content=mEtContent.getText().toString();
           // Empty text ends here with no message; the header colour is the only hint.
           if (!TextUtils.isEmpty(content)) {
               mProgressDialog.show();//弹出dialog
               // Reset before rebuilding so a second attempt after a failure does not append to
               // the previous list.
               essay_photo_list="";
               // Names are joined in grid order, e.g. a,b,c for three photos; the null add tile is
               // skipped.
               for (PhotoBean photoBean:imgShowList){
                   if (photoBean!=null){
                       if (TextUtils.isEmpty(essay_photo_list)){
                           essay_photo_list=essay_photo_list+photoBean.url;
                       }else{
                           essay_photo_list=essay_photo_list+","+photoBean.url;
                       }
                   }
               }
               // Apart from user, token, text and photo list, every argument is a fixed value.
               RetrofitHelper.jsonApi().postEssayIssue(
                       user_id,
                       user_token,
                       "0",
                       content,
                       essay_photo_list,
                       "",
                       "",
                       "",
                       "",
                       "",
                       "")
                       .subscribeOn(Schedulers.io())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new BaseAction<PublishEssayBean>() {
                           @Override
                           protected void onSuc(String msg, PublishEssayBean publishEssayBean) {
                               mProgressDialog.cancel();
                               ToastUtil.showShort(mContext, msg);
                               // RESULT_OK tells the screen that started this one for a result
                               // that a post was made.
                               setResult(RESULT_OK);
                               finish();
                           }

                           @Override
                           protected void onFail(String msg) {
                               ToastUtil.showShort(mContext, msg);
                               mProgressDialog.cancel();//返回出错,关闭show()的弹出dialog
                           }
                       }, new BaseThrowableAction() {
                           @Override
                           public void call(Throwable throwable) {
                               super.call(throwable);
                               mProgressDialog.cancel();//返回出错,关闭show()的弹出dialog
                               showError();
                           }
                       });
           }
       }
    }

    /**
     * Called by the event bus when an event with this tag is posted, closing this screen from
     * elsewhere in the app.
     */
    @Subscriber(tag = "success_cancel")
    private void finishThis(){
        finish();
    }

    /**
     * One grid entry: path is the local file (replaced by the compressed one), url the server's
     * name once uploaded, status the upload state read by the adapter, checkImageStatus and
     * publish.
     */
    class PhotoBean{
        String path;
        String url;
        int status; //0 表示初始 1表示成功 2表示上传失败

        PhotoBean(String path){
            this.path=path;
        }
    }

    /**
     * Callbacks from the adapter's cells; every position passed is the holder's adapter position
     * at tap time.
     */
    interface OnChooseImgClickListener{
        void onChooseImgClick(int position);
        void onSelectBigImage(int position);
        void onImgDel(int position);
        void onReUploadImg(int position);
    }

    /**
     * Holds the same list object as imgShowList, so the activity changes the data and then calls
     * the matching notify method itself.
     */
    private class PublishImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<PhotoBean> mDataList;
        private OnChooseImgClickListener onChooseImgClickListener;
        PublishImgAdapter(List<PhotoBean> list){
            this.mDataList=list;
        }
        void setOnChooseImgClickListener(OnChooseImgClickListener onChooseImgClickListener){
            this.onChooseImgClickListener=onChooseImgClickListener;
        }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_banner_small, parent, false);
            return new SmallViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            SmallViewHolder smallViewHolder = (SmallViewHolder)holder;
            // Every cell, the add tile included, gets the square size computed in initViews.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            smallViewHolder.iv_img.setLayoutParams(lp);
            if (mDataList.get(position)==null) {
                smallViewHolder.iv_img.setImageResource(R.drawable.img_add_pic);
                smallViewHolder.iv_del.setVisibility(View.GONE);
            } else {
                smallViewHolder.iv_del.setVisibility(View.VISIBLE);
                // Thumbnails load from the local path, not the uploaded url, so they show whether
                // or not the upload has succeeded.
                File file = new File(mDataList.get(position).path);
                Glide.with(mContext)
                        .load(file)
                        .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext))
                        .into(smallViewHolder.iv_img);
                if (mDataList.get(position).status==2){
                    smallViewHolder.tv_upload_error.setVisibility(View.VISIBLE);
                }else {
                    smallViewHolder.tv_upload_error.setVisibility(View.GONE);
                }
            }
            // Click listeners are set again on each bind because a recycled holder may have shown
            // the other kind of entry before.
            if (mDataList.get(position)==null){
                smallViewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChooseImgClickListener!=null){
                            // getAdapterPosition is read at tap time, so the position stays right
                            // after inserts and removals that did not rebind this cell.
                            onChooseImgClickListener.onChooseImgClick(holder.getAdapterPosition());
                        }
                    }
                });
            }else {
                smallViewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChooseImgClickListener!=null){
                            onChooseImgClickListener.onSelectBigImage(holder.getAdapterPosition());
                        }
                    }
                });

                smallViewHolder.tv_upload_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChooseImgClickListener!=null){
                            onChooseImgClickListener.onReUploadImg(holder.getAdapterPosition());
                        }
                    }
                });
            }
            // Set for every cell; on the add tile the delete icon is GONE, so it cannot be tapped
            // there.
            smallViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onChooseImgClickListener!=null){
                        onChooseImgClickListener.onImgDel(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        class SmallViewHolder extends RecyclerView.ViewHolder{
            private ImageView iv_img;
            private ImageView iv_del;
            private TextView tv_upload_error;

            SmallViewHolder(View view) {
                super(view);
                iv_img = (ImageView) view.findViewById(R.id.iv_img);
                iv_del = (ImageView) view.findViewById(R.id.iv_del);
                tv_upload_error= (TextView) view.findViewById(R.id.tv_upload_error);
            }
        }
    }
}
