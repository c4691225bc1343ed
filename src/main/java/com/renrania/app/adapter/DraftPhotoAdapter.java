/*
 * Feeds a RecyclerView with draft photo cards and tracks the paging used to load them. A caller
 * sets totalSize after a response, which derives the page count. next advances pageNo only while
 * another page exists, addItems appends or prepends results to datas, and removeItems starts over
 * at page one. onBindViewHolder fills the address, title, thumbnail, type label, result level and
 * private mark, and, unless showUserInfo is off, the owner block. Clicks on a card, its like icon
 * or its avatar, and long presses on the card, go to the OnItemClickListener captured when each
 * holder is created.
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

public class DraftPhotoAdapter extends RecyclerView.Adapter<DraftPhotoAdapter.ViewHolder> {

    /**
     * Pages are numbered from 1, and removeItems resets pageNo to 1.
     */
    private int pageNo = 1;

    private int totalSize = 0;

    private int pageSize = AppConstant.DEFAULT_PAGE_SIZE;

    /**
     * Derived only in setTotalSize. It stays 0 until then, which makes next return false.
     */
    private int pages;

    public List<IndexPhoto> datas ;

    private boolean showUserInfo = true;

    private Context context;

    private OnItemClickListener mClickListener;

    public DraftPhotoAdapter(Context context) {
        this.datas = new ArrayList<>();
        this.context = context;
    }

    public DraftPhotoAdapter(Context context,boolean showUserInfo) {
        this.datas = new ArrayList<>();
        this.context = context;
        this.showUserInfo = showUserInfo;
    }


    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void addPageNo(){
        this.pageNo ++;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
        // Ceiling division: a totalSize of 45 with a pageSize of 20 gives (45 + 19) / 20 = 3
        // pages, and 40 gives exactly 2. pageSize has to be set first and must not be zero.
        // setPageSize does not recompute pages, and a zero divisor throws ArithmeticException.
        this.pages = (totalSize + pageSize -1)/pageSize;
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

    public boolean next(){
        // With pages at 3, a pageNo of 2 advances to 3 and returns true. At a pageNo of 3 it
        // returns false and leaves pageNo unchanged.
        if((pageNo + 1) > pages){
            return false;
        }

        addPageNo();

        return true;
    }

    public IndexPhoto getItem(int postion) {
        return datas.get(postion);
    }

    public void addItems(List<IndexPhoto> list) {

        if (list == null){
            return;
        }

        // Both constructors create datas, so this branch runs only after datas was set to null,
        // for example through setList. The passed list object then becomes the backing list
        // itself.
        if (datas == null){
            setList(list);
        }else{
            datas.addAll(list);
        }
    }

    /**
     * Clears the data and the page position, but pages keeps its old value until the next
     * setTotalSize.
     */
    public void removeItems() {
        this.datas = new ArrayList<>();
        this.pageNo =1;
        this.totalSize =0;
    }

    public void addItems(List<IndexPhoto> list, Integer position) {

        if (list == null){
            return;
        }

        if (datas == null){
            setList(list);

        }else if (position == null) {
            datas.addAll(list);
        }else{
            datas.addAll(0,list);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against parent without attaching gives the card RecyclerView layout params,
        // while the RecyclerView itself attaches the view later.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_draft_photo_list, parent, false);


        // The listener is captured per holder here. setOnItemClickListener has to come before the
        // first holders are built, because earlier holders keep a null listener and call it
        // without a check.
        return new ViewHolder(view,mClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder , int position) {
        IndexPhoto indexPhoto = datas.get(position);

        if (StringUtils.isEmpty(indexPhoto.getAddress())){
            holder.addressLayout.setVisibility(View.GONE);
        }else{
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.address.setText(indexPhoto.getAddress());
        }

        holder.title.setText(indexPhoto.getPhotoTitle());

        BaseImage.getInstance().displayNormalImage(context, indexPhoto.getPhotoMiniPath(), holder.photo);

        // Starting from VISIBLE undoes a hide left by the previous card that was bound to this
        // recycled holder. The checks run in order: the plain photo type hides the label, and the
        // other two types set their own text. An unmatched type with more than one photo still
        // gets the collection label, for example a photoCount of 3. A null photoCount is checked
        // before unboxing.
        holder.type.setVisibility(View.VISIBLE);
        if (AppConstant.PhotoCollectionType.PHOTO_TYPE.equals(indexPhoto.getType())){
            holder.type.setVisibility(View.GONE);
        }else if (AppConstant.PhotoCollectionType.NS_TYPE.equals(indexPhoto.getType())){
            holder.type.setText("国景志");
        }else if (AppConstant.PhotoCollectionType.PHOTO_COLLECTION_TYPE.equals(indexPhoto.getType())){
            holder.type.setText("图集");
        }else if (indexPhoto.getPhotoCount() != null && indexPhoto.getPhotoCount() > 1){
            holder.type.setText("图集");
        }else{
            holder.type.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(indexPhoto.getResultLevel())){
            holder.resultLeve.setText(indexPhoto.getResultLevel());
            holder.resultLeve.setVisibility(View.VISIBLE);
        }else{
            holder.resultLeve.setVisibility(View.GONE);
        }


        // showUserInfo comes only from the constructor, so every card of one adapter takes the
        // same branch and userInfo never has to be shown again.
        if (!showUserInfo){
            holder.userInfo.setVisibility(View.GONE);
        }else{

            //作品
            holder.opsuCount.setText("作品 "+ indexPhoto.getOpusCount());

            holder.userName.setText(indexPhoto.getUserName());

            BaseImage.getInstance().displayNormalImage(context, indexPhoto.getHeadPhoto(), holder.headPhoto);

            if (indexPhoto.isLike()){
                holder.like.setImageResource(R.mipmap.xin1);
            }else{
                holder.like.setImageResource(R.mipmap.xin);
            }

        }

        // The params exist because the row was inflated against parent. The height is forced to
        // wrap the card's content on every bind.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The null check comes before unboxing, and only the value 1 shows the private mark.
        if (indexPhoto.getIsPrivate() != null && indexPhoto.getIsPrivate() == 1){
            holder.privateType.setVisibility(View.VISIBLE);
        }else{
            holder.privateType.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setList(List<IndexPhoto> list) {
        datas = list;
    }

    @Override
    public int getItemCount() {
        // Requires datas to be non-null. The constructors and addItems never leave it null, while
        // setList stores whatever it is given.
        return datas.size();
    }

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

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.mListener = listener;
            // The like icon and avatar are looked up directly because ButterKnife.bind runs last.
            // The card, the like icon and the avatar all share this holder as their click
            // listener, and onClick passes on the tapped view so the listener can tell them apart.
            ImageView headPhoto = view.findViewById(R.id.index_list_item_head_photo);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            ImageView like = view.findViewById(R.id.index_list_item_like);
            itemView.setOnClickListener(this);
            like.setOnClickListener(this);
            headPhoto.setOnClickListener(this);

            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            // Passes the tapped view together with the holder's current position, so the listener
            // can find the card, for example through getItem.
            mListener.onItemClick(v, getPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            mListener.onLongClick(v, getPosition());
            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    }
}
