/*
 * Feeds a ListView with member join requests, shown in one of two modes chosen by recordType:
 * pending requests with accept and reject buttons, or past decisions with a status label. getView
 * builds each row from datas and reuses a recycled row's holder, which is stored in the row's tag.
 * Taps on accept and reject come back to this adapter's onClick, which passes the tapped view to
 * the listener set through setOnInnerItemOnClickListener. The row position travels as the button's
 * tag, so the listener can look up the item.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.InnerItemOnclickListener;
import com.renrania.app.model.CircleMemberApplyVo;

import java.util.List;

public class MemberApplyAdapter extends BaseListAdapter implements View.OnClickListener {


    private Context context;

    /**
     * Backing rows. The field starts null, so getCount reports 0 until setList or addItems
     * supplies a list. The list passed in is stored as the same object, so later changes made by
     * the caller show up here.
     */
    public List<CircleMemberApplyVo> datas;

    /**
     * A value of 1 selects the pending-request layout; any other value shows decided requests with
     * their status.
     */
    public Integer recordType = 1;

    public MemberApplyAdapter(Context context) {
        this.context = context;

    }

    public MemberApplyAdapter(Context context, Integer recordType) {
        this.context = context;
        this.recordType = recordType;
    }

    /**
     * The first call adopts the given list as datas. Later calls append into that same list
     * object, so they also change the list the first caller passed in.
     */
    public void addItems(List<CircleMemberApplyVo> list) {
        if (datas == null) {
            setList(list);
        } else {
            datas.addAll(list);
        }
    }

    // Rebinds a single row, but only when it is currently on screen
    public void notifyDataSetChanged(ListView lv, int index) {
        int first = lv.getFirstVisiblePosition();
        int last = lv.getLastVisiblePosition();
        if (index < first || index > last) {
            return;
        } else {
            // The child index is relative to the first visible row: with first = 5 and index = 7,
            // the view at child 2 is rebound in place, without a full notifyDataSetChanged.
            this.getView(index, lv.getChildAt(index - first), lv);
        }
    }

    public void setList(List<CircleMemberApplyVo> list) {
        this.datas = list;
    }

    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they shift when rows are added or removed.
        return position;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.itemClick(v);
        }
    }


    private InnerItemOnclickListener mListener;

    public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds the row's child views, which ButterKnife.bind fills from the row view; one instance
     * lives in each inflated row's tag.
     */
    public class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        @BindView(R.id.member_apply_head_photo)
        ImageView headPhoto;

        @BindView(R.id.member_apply_user_name)
        TextView userName;

        @BindView(R.id.member_apply_opus_count)
        TextView opusCount;

        @BindView(R.id.member_apply_reason)
        TextView reason;

        @BindView(R.id.member_apply_accept)
        TextView accept;


        @BindView(R.id.member_apply_reject)
        TextView reject;

        @BindView(R.id.member_apply_status)
        TextView status;

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CircleMemberApplyVo item = datas.get(position);
        ViewHolder holder;
        // A null view means there is no recycled row, so one is inflated and given a holder.
        // Otherwise the holder cached in the tag is reused, so each field set below must be set
        // again for every position.
        if (view == null) {
            view = View.inflate(context, R.layout.item_member_apply_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.userName.setText(item.getUserName());
        holder.opusCount.setText("作品" + item.getOpusCount());
        // In pending mode the position is tagged on both buttons, so the shared onClick listener
        // can tell which row was tapped.
        if (recordType == 1) {
            holder.reason.setText("申请理由：" + item.getApplyReason());
            holder.accept.setTag(position);
            holder.accept.setOnClickListener(this);
            holder.reject.setTag(position);
            holder.reject.setOnClickListener(this);
        } else {
            // Status 1 shows "approved" in black with the approval time. Any other status shows
            // "rejected" in red with the audit reason.
            if (item.getStatus() == 1) {
                holder.status.setText("已批准");
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.reason.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.reason.setText("批准时间：" + item.getCreateTimeStr());
            } else {
                holder.status.setText("已拒绝");
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.reason.setText("拒绝理由：" + item.getAuditReason());
                holder.reason.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
            // Decided requests hide both buttons and show the status label in their place.
            holder.accept.setVisibility(View.GONE);
            holder.reject.setVisibility(View.GONE);
            holder.status.setVisibility(View.VISIBLE);
        }
        // The avatar is loaded through the BaseImage singleton on every bind, including binds of
        // recycled rows.
        BaseImage.getInstance().displayNormalImage(context, item.getHeadPhoto(), holder.headPhoto);
        return view;
    }


}
