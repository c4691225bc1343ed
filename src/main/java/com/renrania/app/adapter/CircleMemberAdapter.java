/*
 * RecyclerView adapter that shows one row per UserInfo in its public datas list: a head photo
 * loaded through BaseImage and the user's name. Each ViewHolder registers itself as the photo's
 * click handler and reports the holder's current adapter position to the listener, if one is set.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of circle members: head photo and name; a tap on the photo goes to the listener.
 */
public class CircleMemberAdapter extends RecyclerView.Adapter<CircleMemberAdapter.ViewHolder> {
    private OnItemClickListener mClickListener;
    private Context context;
    public List<UserInfo> datas = new ArrayList<>();

    /**
     * The context given here is used for image loading. Rows are inflated with the parent's own
     * context instead.
     */
    public CircleMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_member, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Appends without notifying the RecyclerView, so the caller must call a notify method
     * afterwards. A null list is ignored.
     */
    public void addItems(List<UserInfo> list) {
        if (list != null) {
            datas.addAll(list);
        }
    }

    public UserInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserInfo user = datas.get(position);
        BaseImage.getInstance().displayNormalImage(context, user.getHeadPhoto(), holder.headPhoto);
        holder.userName.setText(user.getUserName());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView headPhoto;
        TextView userName;

        public ViewHolder(View itemView) {
            super(itemView);
            headPhoto = itemView.findViewById(R.id.item_circle_member_head_photo);
            userName = itemView.findViewById(R.id.item_circle_member_name);
            // Only the photo is clickable, not the whole row.
            headPhoto.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // getAdapterPosition gives the position at click time and can be
                // RecyclerView.NO_POSITION (-1) while the adapter is changing.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
