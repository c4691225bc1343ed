/*
 * Backs a RecyclerView of photo cards built from NSPhoto items and also keeps the paging state
 * used to load them. A caller passes the total item count to setTotalSize, which derives the page
 * count, and then calls next to move pageNo forward until the last page; each loaded page arrives
 * through addItems. onBindViewHolder fills each card's counts, texts, images, recommend flag and
 * up to five tag labels, and every card reports clicks on itself or its avatar to the listener.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.NSPhoto;
import com.renrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NSPhotoListAdapter extends RecyclerView.Adapter<NSPhotoListAdapter.ViewHolder> {

    private int pageNo = 1;
    private int totalSize = 0;
    /**
     * pages is derived from this value only inside setTotalSize, so a new page size must be set
     * before the total.
     */
    private int pageSize = AppConstant.DEFAULT_PAGE_SIZE;
    private int pages;
    public List<NSPhoto> datas = new ArrayList<>();

    private Context context;

    public NSPhotoListAdapter(Context context) {
        this.context = context;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void addPageNo () {
        this.pageNo = this.pageNo+1;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        // Ceiling division: a total of 45 with page size 20 gives (45 + 19) / 20 = 3 pages, and a
        // total of 0 gives 0 pages. A page size of 0 divides by zero here.
        this.pages = (totalSize + pageSize -1)/this.pageSize;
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

    /**
     * Advances only while another page exists: with pages = 3, pageNo 2 becomes 3 and the call
     * returns true, while pageNo 3 stays and the call returns false. With the initial pageNo of 1
     * and no total set, pages is 0 and the call returns false.
     */
    public boolean next() {
        if (this.pageNo + 1 > this.pages) {
            return false;
        }
        addPageNo();
        return true;
    }

    public void addItems(List<NSPhoto> items) {
        if (datas == null) {
            this.setList(items);
        }else {
            this.datas.addAll(items);
        }

    }
    public void addItem(NSPhoto item) {
        if (item != null) {
            this.datas.add(item);
        }
    }

    public NSPhoto getItem(int position) {
        return datas.get(position);
    }

    public void setList(List<NSPhoto> list) {
        datas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_ns_list, parent, false);
        // The holder captures the listener at creation time, so setOnItemClickListener must run
        // before holders exist for their clicks to reach it.
        return new ViewHolder(view, mClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NSPhoto photo = datas.get(position);
        holder.commentCount.setText(photo.getCommentCount()+"");
        holder.viewCount.setText(photo.getPageView()+"");
        holder.createTime.setText(photo.getCreateTime());
        holder.title.setText(photo.getPhotoTitle());
        holder.userName.setText(photo.getUserName());
        holder.opusCount.setText("作品 " + photo.getOpusCount());
        BaseImage.getInstance().displayNormalImage(context, photo.getHeadPhoto(), holder.headPhoto);
        BaseImage.getInstance().displayNormalImage(context, photo.getPhotoMiniPath(), holder.photo);
        if(!photo.isRecommend()) {
            holder.recommendFlag.setVisibility(View.GONE);
        } else {
            holder.recommendFlag.setVisibility(View.VISIBLE);
        }
        // Holders are reused for other positions, so the previous photo's tag labels are removed
        // before new ones are added.
        holder.tagLayout.removeAllViews();
        String tags = photo.getTags();
        if (!StringUtils.isEmpty(tags)) {
            String[] tagsArr = null;
            // Only one separator is used per string, checked in the order space, full-width comma,
            // ASCII comma. A string with none of them is shown as a single tag.
            if (tags.indexOf(" ") != -1) {//有空格
                tagsArr = tags.split(" ");
            }else if (tags.indexOf("，")!=-1) {//有逗号
                tagsArr = tags.split("，");
            } else if (tags.indexOf(",")!=-1) {
                tagsArr = tags.split(",");
            }
            if (tagsArr !=null && tagsArr.length > 0) {
                // max is the last index shown, capped at 4 so that no more than five tags appear.
                // Seven parts show indices 0 to 4; two parts show 0 and 1.
                Integer max = 5-1;
                if (tagsArr.length < 5) {
                    max = tagsArr.length-1;
                }
                for (int i = 0; i <= max; i++) {
                    TextView tv = getView(tagsArr[i]);
                    holder.tagLayout.addView(tv);

                }
            }else {
                TextView tv = getView(tags);
                holder.tagLayout.addView(tv);
            }
        }
    }

    /**
     * Builds one tag label: white 14sp text on a semi-transparent black background, padded 10dp by
     * 3dp, with a 10dp left margin.
     */
    private TextView getView(String tag) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(StringUtils.dp2px(context, 10), 0, 0, 0);
        tv.setLayoutParams(lp);
        tv.setPadding(StringUtils.dp2px(context, 10), StringUtils.dp2px(context, 3), StringUtils.dp2px(context, 10), StringUtils.dp2px(context,3));
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setTextSize(14);
        tv.setText(tag);
        tv.setBackgroundColor(Color.parseColor("#50000000"));
        return tv;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Besides holding the bound views, it routes clicks on the whole card and on the avatar to the
     * adapter's listener. It passes along the clicked view so the two can be told apart.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_discovery_ns_img)
        ImageView photo;
        @BindView(R.id.item_discovery_ns_recommend_flag)
        TextView recommendFlag;
        @BindView(R.id.item_discovery_ns_title)
        TextView title;
        @BindView(R.id.item_discovery_ns_head_photo)
        ImageView headPhoto;
        @BindView(R.id.item_discovery_ns_user_name)
        TextView userName;
        @BindView(R.id.item_discovery_ns_opus_count)
        TextView opusCount;
        @BindView(R.id.item_discovery_ns_view_count)
        TextView viewCount;
        @BindView(R.id.item_discovery_ns_comment_count)
        TextView commentCount;
        @BindView(R.id.item_discovery_ns_create_time)
        TextView createTime;
        @BindView(R.id.item_discovery_ns_tags)
        LinearLayout tagLayout;

        private OnItemClickListener mListener;

        public ViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView);
            this.mListener = mListener;
            // The avatar is looked up directly because the bound fields are filled only by the
            // ButterKnife.bind call at the end of the constructor.
            ImageView headPhoto = itemView
                    .findViewById(R.id.item_discovery_ns_head_photo);
            itemView.setOnClickListener(this);
            headPhoto.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, getPosition());
            }
        }
    }

}
