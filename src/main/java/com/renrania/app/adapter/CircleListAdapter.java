/*
 * Supplies the rows of a list of circles. getView inflates item_circle_list only when no recycled
 * row is offered, keeps a ViewHolder in the row's tag, and fills the holder's texts and two images
 * for the circle at that position. Data arrives through setList or addItems, and neither of them
 * notifies the list view itself.
 */
package com.renrania.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.model.Circle;

import java.util.List;

public class CircleListAdapter  extends BaseListAdapter {

    public List<Circle> datas;

    private Context context;

    public CircleListAdapter(Context context) {
        this.context = context;
    }

    /**
     * When no list is held yet, the passed list object itself becomes the backing list, so later
     * appends also grow the caller's list.
     */
    public void addItems(List<Circle> list) {
        if (datas == null){
            setList(list);
        }else{
            datas.addAll(list);
        }

    }

    public void setList(List<Circle> list) {
        datas = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before the first setList or addItems.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int postion) {
        // Ids are plain positions, so a row's id shifts when rows are inserted before it.
        return postion;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        Circle circle = datas.get(position);

        ViewHolder holder ;

        // A null itemView means no recycled row is available. Otherwise the holder stored in the
        // row's tag is reused, which skips a fresh inflate and the view lookups.
        if (itemView == null) {
            itemView = View.inflate(context, R.layout.item_circle_list, null);

            holder = new ViewHolder(itemView);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }

        holder.circleName.setText(circle.getCircleName());
        holder.circleDesc.setText(circle.getDescInfo());
        // Appending an empty string turns the count into text. A bare number would select the
        // setText(int) overload, which expects a string resource id.
        holder.activityCount.setText(circle.getActivityCount() + "");
        holder.opusCount.setText(circle.getPhotoCount() + "");
        holder.memberCount.setText(circle.getMemberCount() + "");

        // Both images are requested on every bind, including for recycled rows that showed another
        // circle before.
        BaseImage.getInstance().displayNormalImage(context, circle.getOwnerUserHeadImg(), holder.headPhoto);
        BaseImage.getInstance().displayNormalImage(context, circle.getCircleImg(), holder.cover);

        return itemView;
    }

    public class ViewHolder {

        @BindView(R.id.item_circle_list_cover)
        ImageView cover;

        @BindView(R.id.item_circle_list_headPhoto)
        ImageView headPhoto;

        @BindView(R.id.item_circle_list_name)
        TextView circleName;

        @BindView(R.id.item_circle_list_desc)
        TextView  circleDesc;

        @BindView(R.id.item_circle_list_opus_count)
        TextView opusCount;

        @BindView(R.id.item_circle_list_activity_count)
        TextView activityCount;

        @BindView(R.id.item_circle_list_member_count)
        TextView memberCount;

        /**
         * Fills the annotated fields from view through the matching
         * CircleListAdapter$ViewHolder_ViewBinding class. A missing view throws at this point.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
