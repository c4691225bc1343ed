/*
 * Feeds a RecyclerView with an optional header view followed by one row per photo entry, and keeps
 * paging state for loading more. Adapter position 0 is reserved for the header, so getItemCount
 * adds one and onBindViewHolder reads datas at position minus 1. For example, datas of size 5
 * gives 6 positions, and position 3 shows datas[2]. Paging works through setTotalSize, next and
 * addItems. Clicks go to the OnItemClickListener captured when each normal holder was created.
 * setHeaderView must be called before position 0's holder is created, and callers must notify the
 * RecyclerView after changing datas.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页图片数据源
 */

public class IndexPhotoItemAdapter extends RecyclerView.Adapter<IndexPhotoItemAdapter.ViewHolder> {

    /**
     * 分页参数
     */
    private int pageNo = 1; //当前页数 从1开始
    private int totalSize = 0; //总数
    private int pageSize = AppConstant.DEFAULT_PAGE_SIZE; //每页显示数量
    /**
     * Derived in setTotalSize; it stays 0 until that runs, so next() returns false before then.
     */
    private int pages;

    public List<IndexPhoto> datas = new ArrayList<IndexPhoto>();
    private Context context;
    private boolean showUserInfo = true;

    public static final int TYPE_HEADER = 0;  //顶部view的类型
    public static final int TYPE_NORMAL = 1;   //中间图片的类型
    /**
     * Shown at position 0 when set. The holder constructor compares against it to skip listener
     * and field setup.
     */
    private View mHeaderView;

    public IndexPhotoItemAdapter(Context context) {
        this.context = context;
    }

    public IndexPhotoItemAdapter(Context context, boolean showUserInfo) {
        this.context = context;
        this.showUserInfo = showUserInfo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void addPageNo() {
        this.pageNo += 1;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        // Rounds up: with pageSize 10, totalSize 21 gives (21 + 9) / 10 = 3. It uses the current
        // pageSize, so call setPageSize first; a pageSize of 0 throws ArithmeticException.
        pages = (totalSize + pageSize - 1) / pageSize;//计算总页数 +pageSize-1 得到不足一页的页数
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public boolean next() {
        // With pages 2, the first call moves pageNo from 1 to 2, and the second returns false.
        if (pageNo + 1 > pages) return false;
        addPageNo();
        return true;
    }


    public void setHeaderView(View headerView) {
        this.mHeaderView = headerView;
    }

    /**
     * Takes an index into datas, so a click position reported by a holder must be reduced by 1
     * first.
     */
    public IndexPhoto getItem(int position) {
        return datas.get(position);
    }

    public void addItems(List<IndexPhoto> data) {
        if (data == null) {
            return;
        }
        if (datas == null) {
            // Adopts the caller's list itself as datas.
            setList(data);
        } else {
            datas.addAll(data);
        }
    }

    /**
     * @param data     数据集合
     * @param position 追加位置 null 位置则追加到末尾 0 则追加到头部
     */
    public void addItems(List<IndexPhoto> data, Integer position) {
        if (data == null) {
            return;
        }
        if (datas == null) {
            setList(data);
        } else {
            if (position == null) {
                datas.addAll(data);
            } else {
                // Any non-null position puts the batch at the head of datas, which still sits
                // after the header.
                datas.addAll(0, data);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always TYPE_HEADER, even with no header view set. For later positions,
        // this check gives the same answer as the final return.
        if (mHeaderView == null && position > 0) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a header view, a TYPE_HEADER request falls through and gets a normal inflated
        // row with the current listener.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header holder gets no listener, and its constructor returns before binding any
            // fields.
            return new ViewHolder(mHeaderView, null);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_photo, parent, false);
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        //如果是头布局,直接返回，因为头布局什么都不用干，直接显示就行了
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        // Shifts past the header slot: adapter position 1 shows datas[0].
        IndexPhoto item = datas.get(position - 1);
        if (StringUtils.isEmpty(item.getAddress())) {
            holder.addressLayout.setVisibility(View.GONE);
        } else {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.address.setText(item.getAddress());
        }
        holder.title.setText(item.getPhotoTitle());
        BaseImage.getInstance().displayNormalImage(context, item.getPhotoMiniPath(), holder.photo);
        // Resets visibility for recycled rows. Example: an item matching NS_TYPE is labelled 国景志
        // even if photoCount is 5, because the type checks come before the count check.
        holder.type.setVisibility(View.VISIBLE);
        if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(item.getType())) {
            holder.type.setVisibility(View.GONE);
        } else if (AppConstant.PhotoCollectionType.NS_TYPE.equals(item.getType())) {
            holder.type.setText("国景志");
        } else if (AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE.equals(item.getType())) {
            holder.type.setText("图集");
        } else if (item.getPhotoCount() != null && item.getPhotoCount() > 1) {
            holder.type.setText("图集");
        } else {
            holder.type.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getResultLevel())) {
            holder.resultLeve.setText(item.getResultLevel());
            holder.resultLeve.setVisibility(View.VISIBLE);
        } else {
            holder.resultLeve.setVisibility(View.GONE);
        }

        // showUserInfo is set only by a constructor, so every row of one adapter takes the same
        // branch.
        if (!showUserInfo) {
            holder.userInfo.setVisibility(View.GONE);
        } else {
            holder.opsuCount.setText("作品 " + item.getOpusCount());
            holder.userName.setText(item.getUserName());
            BaseImage.getInstance().displayNormalImage(context, item.getHeadPhoto(), holder.headPhoto);
            //是否已点赞
            if (item.isLike()) {
                holder.like.setImageResource(R.mipmap.xin1);
            } else {
                holder.like.setImageResource(R.mipmap.xin);
            }
        }
        // Resets the recycled row's height on every bind so the row sizes to its content.
        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //是否为私密图集 1 代表是 其他代表不是
        if (item.getIsPrivate() != null && item.getIsPrivate() == 1) {
            holder.privateType.setVisibility(View.VISIBLE);
        } else {
            holder.privateType.setVisibility(View.GONE);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    private OnItemClickListener mClickListener;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private OnItemClickListener mListener;
        @BindView(R.id.index_photo_item_title)
        TextView title;
        @BindView(R.id.index_photo_item_address)
        TextView address;
        @BindView(R.id.index_list_item_user_name)
        TextView userName;
        @BindView(R.id.index_list_item_opus_count)
        TextView opsuCount;
        @BindView(R.id.index_photo_item_user_info_ly)
        RelativeLayout userInfo;
        @BindView(R.id.index_photo_item_address_ly)
        LinearLayout addressLayout;
        @BindView(R.id.index_list_item_head_photo)
        ImageView headPhoto;
        @BindView(R.id.index_list_item_like)
        ImageView like;
        @BindView(R.id.index_photo_item_image)
        ImageView photo;
        @BindView(R.id.index_photo_item_photo_type)
        TextView type;
        @BindView(R.id.index_photo_item_photo_private_type)
        TextView privateType;
        @BindView(R.id.index_photo_item_photo_result_level)
        TextView resultLeve;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);

            //如果是headView,不做任何操作
            if (itemView == mHeaderView) return;

            this.mListener = listener;
            // 绑定监听事件
            // 注册监听器
            ImageView headPhoto = itemView.findViewById(R.id.index_list_item_head_photo);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            ImageView like = itemView.findViewById(R.id.index_list_item_like);
            itemView.setOnClickListener(this);
            like.setOnClickListener(this);
            headPhoto.setOnClickListener(this);


            ButterKnife.bind(this, itemView);
        }

        /**
         * Reports the adapter position, which counts the header, so it is one more than the item's
         * index in datas.
         */
        @Override
        public void onClick(View v) {
            // getPosition()当前的条目位置
            mListener.onItemClick(v, this.getPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            // 返回true
            mListener.onLongClick(v, this.getPosition());
            // Returning true consumes the long press, so no click event follows it.
            return true;
        }
    }

    public void setList(List<IndexPhoto> data) {
        // Replaces the list by reference; later appends go into the caller's list.
        this.datas = data;
    }

    @Override
    public int getItemCount() {
        // The +1 is the header slot and is counted even when no header view is set, so empty datas
        // still gives 1.
        return datas.size() + 1;
    }
}
