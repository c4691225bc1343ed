/*
 * Drives the editable list of photo entries on the activity creation screen. Each row shows an
 * image, a title and a description, plus buttons to insert a blank entry below, delete the entry
 * and move it down. Tapping the title or description starts AddSceneryDescActivity for a result,
 * passing the row position and a request code. The adapter works on the list it was given, so the
 * screen and the adapter share it. upatePhotoPath fills paths and camera fields by uuid, and
 * getJsonData and getPhotoData pick out the entries that are not blank.
 */
package com.renrania.app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.activity.circle.CreateActivityActivity;
import com.renrania.app.activity.photo.AddSceneryDescActivity;
import com.renrania.app.base.BaseImage;
import com.renrania.app.common.AppConstant;
import com.renrania.app.model.CommitPhoto;
import com.renrania.app.utils.JsonUtils;
import com.renrania.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 追加描述
 */
public class AddActivityInfoAdapter extends BaseAdapter {

    /**
     * Request codes that tell a description edit apart from a title edit. They are public so that
     * other classes can read them.
     */
    public Integer contentEditCode = 999;
    public Integer titleEditCode = 998;

    /**
     * The concrete screen type is needed because the adapter reads its mListView and calls
     * setListViewHeight, photoClick and startActivityForResult on it.
     */
    private CreateActivityActivity context;

    private LayoutInflater layoutInflater;

    /**
     * Shared with the creator, so every add, remove and swap here also changes the caller's list.
     */
    private List<CommitPhoto> photoList;

    public AddActivityInfoAdapter(CreateActivityActivity context, List<CommitPhoto> photoList) {
        super();

        this.context = context;
        this.photoList = photoList;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    public void addItem(CommitPhoto item){
        this.photoList.add(item);
        this.notifyDataSetChanged();
    }
    public void addItem(List<CommitPhoto> items){
        this.photoList.addAll(items);
        this.notifyDataSetChanged();
    }
    public void addItem(CommitPhoto item,int position){
        // Inserting at a position shifts the later entries down. A position equal to the size
        // appends.
        this.photoList.add(position,item);
        this.notifyDataSetChanged();
    }

    public void updateChangedItemBean(int pos,CommitPhoto item) {
        // This does not call notifyDataSetChanged, so the row shows the new data only on the next
        // redraw.
        this.photoList.set(pos,item);
    }

    private void updateView(int itemIndex) {
        // Turns a data index into a child index of the ListView, which holds only the on-screen
        // rows. For example, index 7 with first visible position 5 gives child 2. Rows above the
        // screen give a negative offset and return early. A row below the screen makes getChildAt
        // return null, which the other overload ignores.
        int visiblePosition = context.mListView.getFirstVisiblePosition();
        int offset = itemIndex - visiblePosition;
        if (offset < 0) {
            return;
        }
        View view = context.mListView.getChildAt(offset);
        updateView(view, itemIndex);
    }
    public void updateView(View view,int itemIndex) {
        if (view == null) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
    }


    public void removeItem(int position){
        // The position is an int, so this removes by index, not by object.
        this.photoList.remove(position);
        this.notifyDataSetChanged();
    }

    public void setList(List<CommitPhoto> list){
        photoList=list;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getJsonData(){
        List<CommitPhoto> bos = new ArrayList<>();
        // An entry is kept if any one of its title, description or photo path is non-empty, so a
        // freshly inserted blank CommitPhoto is dropped.
        for(CommitPhoto item:photoList){
            if(StringUtils.isEmpty(item.getTitle()) && StringUtils.isEmpty(item.getPhotoDesc()) && StringUtils.isEmpty(item.getPhotoPath())){

            }else{
                bos.add(item);
            }
        }
        if (bos.size()>0){
            return JsonUtils.toJson(bos);
        }else {
            // When nothing is kept, the result is an empty string rather than a JSON array.
            return "";
        }

    }

    public List<CommitPhoto> getPhotoData(){
        List<CommitPhoto> bos = new ArrayList<>();
        // Uses the same filter as getJsonData but tests the local file name instead of the photo
        // path. When nothing is kept it returns an empty list.
        for(CommitPhoto item:photoList){
            if(StringUtils.isEmpty(item.getTitle()) && StringUtils.isEmpty(item.getPhotoDesc()) && StringUtils.isEmpty(item.getFileName())){

            }else{
                bos.add(item);
            }
        }
        return bos;
    }

    public void upatePhotoPath(Map<String,Object> uuidMap){
        Map attrs;

        // Entries whose uuid has no map, or maps to null, are left unchanged. A matching entry
        // always gets its path overwritten, even with null. Model, focal and exposure are
        // overwritten only when non-empty, so earlier values survive a map that lacks them.
        for (CommitPhoto item:photoList) {
            // The cast requires every map value to be a Map, or a ClassCastException is thrown.
            attrs = (Map) uuidMap.get(item.getUuid());
            if (attrs != null){
                item.setPhotoPath((String) attrs.get("path"));
                if(!StringUtils.isEmpty((String) attrs.get(AppConstant.MODEL)))
                    item.setModel((String) attrs.get(AppConstant.MODEL));
                if(!StringUtils.isEmpty((String) attrs.get(AppConstant.FOCAL)))
                    item.setFocal((String) attrs.get(AppConstant.FOCAL));
                if(!StringUtils.isEmpty((String) attrs.get(AppConstant.EXPOSURE)))
                    item.setExposure((String) attrs.get(AppConstant.EXPOSURE));

            }
        }


    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_add_scenery, null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }

        final CommitPhoto item= photoList.get(position);

        final ViewHolder finalHolder = viewHolder;
        // Tapping the row background takes focus away from the title and the content.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.title.clearFocus();
                finalHolder.content.clearFocus();
            }
        });

        // The plain tag is cleared, and the image's position is kept under the R.id.imagePosition
        // key instead.
        viewHolder.image.setTag(null);
        // A local file name takes priority over the photo path. With neither, the placeholder
        // drawable is set so that a recycled row does not keep an old picture.
        if(!StringUtils.isEmpty(item.getFileName())) { //本地多张
            BaseImage.getInstance().displayNormalImage(context,item.getFileName(),viewHolder.image);
        }else if(!StringUtils.isEmpty(item.getPhotoPath())) { //单张和网络多张
            BaseImage.getInstance().displayNormalImage(context,item.getPhotoPath(),viewHolder.image);
        } else {
            viewHolder.image.setImageResource(R.mipmap.tianjiatupian_c);
        }

         viewHolder.title.setText(item.getTitle());
        // Each handler reads the row position from the clicked view's tag, which getView rewrites
        // on every call.
        viewHolder.title.setTag(position);
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到描述编辑页面
                Integer position = (Integer) v.getTag();
                CommitPhoto bo = photoList.get(position);

                Intent intent = new Intent(context,AddSceneryDescActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("desc",bo.getTitle());
                intent.putExtra("requestCode",titleEditCode);
                // The editor gets the position, the current text and the request code, and the
                // same code is used for startActivityForResult.
                context.startActivityForResult(intent,titleEditCode);
            }
        });

        viewHolder.content.setText(item.getPhotoDesc());
        viewHolder.content.setTag(position);
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer position = (Integer) v.getTag();
                CommitPhoto bo = photoList.get(position);
                //跳转到描述编辑页面
                Intent intent = new Intent(context,AddSceneryDescActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("desc",bo.getPhotoDesc());
                intent.putExtra("requestCode",contentEditCode);
                context.startActivityForResult(intent,contentEditCode);
            }
        });

        viewHolder.newBtn.setTag(position);
        viewHolder.newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                // Inserts a blank entry right after this row. Tapping row 2, for example, puts the
                // new entry at index 3. The screen's setListViewHeight is then called.
                addItem(new CommitPhoto(), position +1);
                context.setListViewHeight();
            }
        });
        // A keyed tag, so it does not collide with the plain tag cleared above.
        viewHolder.image.setTag(R.id.imagePosition, position);
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag(R.id.imagePosition);
                context.photoClick(position);
            }
        });

        viewHolder.delBtn.setTag(position);
        viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                // The Integer is unboxed, so removeItem(int) removes by index.
                removeItem(position);
            }
        });

        viewHolder.downBtn.setTag(position);
        viewHolder.downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer position = (Integer) view.getTag();
                // Swaps only when a next entry exists. On the last row, for example position 4 of
                // 5 entries, 5 > 5 fails and nothing moves.
                if(photoList.size()>position+1){
                    Collections.swap(photoList, position, position +1);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's seven widgets, bound by ButterKnife when the row is first inflated and
     * reused through the view's tag.
     */
    class ViewHolder {


        @BindView(R.id.item_add_scenery_new)
        ImageView newBtn;
        @BindView(R.id.item_add_scenery_sub_title)
        TextView title;
        @BindView(R.id.item_add_scenery_img)
        ImageView image;
        @BindView(R.id.item_add_scenery_content)
        TextView content;
        @BindView(R.id.item_add_scenery_del)
        ImageView delBtn;
        @BindView(R.id.item_add_scenery_down)
        ImageView downBtn;
        @BindView(R.id.item_add_scenery_layout)
        LinearLayout rootView;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
