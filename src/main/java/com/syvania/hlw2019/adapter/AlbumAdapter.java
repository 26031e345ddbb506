/*
 * Lays out an album grid in a RecyclerView. When the camera flag is set, position 0 shows a fixed
 * camera tile and every other position shows a photo from the supplied list. Each tile is a square
 * whose edge in pixels is computed once in the constructor. Taps go to a single
 * OnImgClickListener: the camera tile reports onCameraClick, and a photo reports onWatchImgClick
 * or onChooseClick depending on the delete flag. setDel switches that flag and rebinds all rows. A
 * photo's checked overlay follows the bean's isChecked value at bind time, so a change to
 * isChecked shows only after the row is rebound.
 */
package com.syvania.hlw2019.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.entity.UserAlbumsBean;
import com.syvania.hlw2019.ui.mine.MyAlbumActivity;
import com.syvania.hlw2019.utils.common.ImageUtils;
import com.syvania.hlw2019.utils.common.Utils;

import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference rather than copied; getItemCount returns its size, so it must be non-null
     * before the first layout pass.
     */
    private List<UserAlbumsBean.AlbumsListBean> mDataList;
    /**
     * When true, position 0 is rendered as the camera tile instead of a photo; the flag is fixed
     * at construction.
     */
    private boolean isShowCamera;
    private Context mContext;
    /**
     * Edge length in pixels, applied to both the width and the height of every tile, camera tile
     * included.
     */
    private int imgWidth;
    private OnImgClickListener onImgClickListener;
    private int screenWidth;
    /**
     * Delete mode: photo taps report onChooseClick instead of onWatchImgClick, and the camera tile
     * stops responding.
     */
    private boolean isDel = false;

    public AlbumAdapter(Context context, List<UserAlbumsBean.AlbumsListBean> list, boolean is_show_camera) {
        this.mDataList = list;
        this.mContext = context;
        this.isShowCamera = is_show_camera;
        // The context is cast to MyAlbumActivity, so constructing the adapter from any other
        // context throws ClassCastException.
        screenWidth = Utils.getWindowWidth((MyAlbumActivity) mContext);
        // Subtracts 30dp and three 5dp spacings from the window width and splits the rest into
        // four columns with integer division; e.g. with a 1080px window where dip2px gives 90 for
        // 30 and 15 for 5, the tile is (1080 - 90 - 45) / 4 = 236px.
        imgWidth = (screenWidth - Utils.dip2px(mContext, 30) - Utils.dip2px(mContext, 5) * 3) / 4;
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    public void setDel(boolean del) {
        isDel = del;
        // The camera tile's listener is only attached or cleared during binding, so every row must
        // be rebound for the new mode to take effect there.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks the camera tile and 2 a photo; onCreateViewHolder only tests for 1, so any other
        // value yields a PhotoHolder.
        return isShowCamera && position == 0 ? 1 : 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Both types inflate the same layout; the holder class alone decides which branch
        // onBindViewHolder takes.
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_album_photo, parent, false);
            holder = new CameraHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_album_photo, parent, false);
            holder = new PhotoHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraHolder) {
            CameraHolder cameraHolder = (CameraHolder) holder;
            // The cast requires the image's parent in item_album_photo to be a FrameLayout,
            // otherwise binding throws ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cameraHolder.iv_camera.getLayoutParams();
            lp.width = imgWidth;
            lp.height = imgWidth;
            cameraHolder.iv_camera.setLayoutParams(lp);
            cameraHolder.iv_camera.setImageResource(R.drawable.img_publish_dynamice);
            // The camera tile never shows the checked overlay, in either mode.
            cameraHolder.iv_checked.setVisibility(View.GONE);
            if (isDel) {
                // In delete mode the camera tile is made inert by removing its listener rather
                // than by testing the flag on click.
                cameraHolder.iv_camera.setOnClickListener(null);
            } else {
                cameraHolder.iv_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImgClickListener != null) {
                            onImgClickListener.onCameraClick();
                        }
                    }
                });
            }
        } else {
            PhotoHolder photoHolder = (PhotoHolder) holder;
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) photoHolder.iv_photo.getLayoutParams();
            lp.width = imgWidth;
            lp.height = imgWidth;
            photoHolder.iv_photo.setLayoutParams(lp);
            // Photo rows index mDataList with the raw adapter position, the same index range that
            // getItemCount reports.
            ImageUtils.loadImage(mDataList.get(position).getFile_name(), photoHolder.iv_photo);
            if (mDataList.get(position).isChecked()) {
                photoHolder.iv_checked.setVisibility(View.VISIBLE);
            } else {
                photoHolder.iv_checked.setVisibility(View.GONE);
            }
            // The listener reads isDel when tapped, not when bound, and reports
            // holder.getAdapterPosition() so the index reflects the row's current place;
            // RecyclerView returns NO_POSITION (-1) while a removal is pending.
            photoHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDel) {
                        if (onImgClickListener != null) {
                            onImgClickListener.onChooseClick(holder.getAdapterPosition());
                        }
                    } else {
                        if (onImgClickListener != null) {
                            onImgClickListener.onWatchImgClick(holder.getAdapterPosition());
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class CameraHolder extends RecyclerView.ViewHolder {

        ImageView iv_camera;
        ImageView iv_checked;

        CameraHolder(View itemView) {
            super(itemView);
            iv_camera = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        ImageView iv_checked;

        PhotoHolder(View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

    /**
     * Callbacks for the three tap cases; the positions passed are adapter positions.
     */
    public interface OnImgClickListener {
        void onCameraClick();

        void onWatchImgClick(int position);

        void onChooseClick(int position);
    }
}
