/*
 * Shows IndexPhoto items as RecyclerView cells, each a thumbnail with an optional kind label and a
 * private marker. datas is filled through addItems or setList. onBindViewHolder reads each photo's
 * type, photo count and private flag to decide what the labels show, and taps on the thumbnail go
 * to the listener set through setOnItemClickListener.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.IndexPhoto;

import java.util.ArrayList;
import java.util.List;

public class OpusPhotoAdapter extends RecyclerView.Adapter<OpusPhotoAdapter.ViewHolder> {

    public List<IndexPhoto> datas = new ArrayList<>();
    private boolean showUserInfo = true;

    private Context context;
    public OpusPhotoAdapter(Context context) {
        this.context = context;
    }

    public OpusPhotoAdapter(Context context, boolean showUserInfo) {
        this.context = context;
        this.showUserInfo = showUserInfo;
    }

    public IndexPhoto getItem(int position) {
        return datas.get(position);
    }

    public void addItems(List<IndexPhoto> items) {
        if (datas == null) {
            this.setList(items);
        }else {
            this.datas.addAll(items);
        }

    }
    public void setList(List<IndexPhoto> list) {
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opus_photo_list, parent, false);
        // The holder keeps whichever listener is set at this moment, so the listener must be set
        // before cells are created.
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndexPhoto photo = datas.get(position);
        BaseImage.getInstance().displayNormalImage(context, photo.getPhotoMiniPath(), holder.photo);
        // Made visible first because a reused holder may still have it hidden from an earlier
        // photo.
        holder.type.setVisibility(View.VISIBLE);
        // Plain photos get no label, and the NS and collection types each get a fixed label. Any
        // other type shows the collection label only when it holds more than one photo: photoCount
        // 3 shows it, 1 hides it.
        if(AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(photo.getType())) {
            holder.type.setVisibility(View.GONE);
        } else if(AppConstant.PhotoCollectionType.NS_TYPE.equals(photo.getType())) {
            holder.type.setText("国景志");
        } else if(AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE.equals(photo.getType())) {
            holder.type.setText("图集");
        } else {
            if (photo.getPhotoCount() > 1) {
                holder.type.setText("图集");
            } else {
                holder.type.setVisibility(View.GONE);
            }
        }
        // Only the value 1 marks a photo as private; any other value hides the marker.
        if (photo.getIsPrivate() == 1) {
            holder.privateType.setVisibility(View.VISIBLE);
        } else {
            holder.privateType.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.opus_photo_item_image)
        ImageView photo;
        @BindView(R.id.opus_photo_item_photo_type)
        TextView type;
        @BindView(R.id.opus_photo_item_photo_private_type)
        TextView privateType;

        private OnItemClickListener mListener;

        /**
         * Only the thumbnail gets the click handler, so taps elsewhere in the cell are not
         * reported. The thumbnail is found directly because ButterKnife.bind runs last.
         */
        public ViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            ImageView image = itemView
                    .findViewById(R.id.opus_photo_item_image);
            image.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            mListener.onItemClick(v, getPosition());
        }
    }

}
