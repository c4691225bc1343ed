/*
 * Feeds circle summary cards to a RecyclerView from the public datas list, binding the owner
 * avatar, cover image, name, description and the activity, member and photo counts. Each
 * ViewHolder copies the click listener when it is created, so setOnItemClickListener must run
 * before holders are made. A tap on the card or on the avatar reports the tapped view and the
 * holder position.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.renrania.app.R;
import com.renrania.app.base.BaseImage;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.Circle;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ViewHolder> {
  private OnItemClickListener mClickListener;
  private Context context;
  /**
   * Public and replaceable through setList; addItems appends to it, or adopts the given list when
   * it is null.
   */
  public List<Circle> datas = new ArrayList<>();

  public CircleAdapter(Context context) {
    this.context = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_index, parent, false);
    return new ViewHolder(view, mClickListener);
  }


  /**
   * Neither addItems nor setList notifies the RecyclerView, so the caller must refresh afterwards.
   */
  public void addItems(List<Circle> list) {
    if (datas == null) {
      this.setList(list);
    } else {
      datas.addAll(list);
    }
  }

  public Circle getItem(int position) {
    return datas.get(position);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Circle circle = datas.get(position);

    BaseImage.getInstance().displayNormalImage(this.context,
        circle.getOwnerUserHeadImg(), holder.headPhoto);

    BaseImage.getInstance().displayNormalImage(this.context,
        circle.getCircleImg(), holder.cover);

    // Appending "" makes each count a String, so setText does not read the number as a resource
    // id.
    holder.activityCount.setText(circle.getActivityCount() + "");
    holder.circleDesc.setText(circle.getDescInfo());
    holder.circleName.setText(circle.getCircleName());
    holder.memberCount.setText(circle.getMemberCount() + "");
    holder.opusCount.setText(circle.getPhotoCount() + "");
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    mClickListener = listener;
  }

  public void setList(List<Circle> datas) {
    this.datas = datas;
  }

  @Override
  public int getItemCount() {
    return datas.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.circle_index_headPhoto)
    RoundedImageView headPhoto;
    @BindView(R.id.circle_index_cover)
    ImageView cover;
    @BindView(R.id.circle_index_name)
    TextView circleName;
    @BindView(R.id.circle_index_desc)
    TextView circleDesc;
    @BindView(R.id.circle_index_opus_count)
    TextView opusCount;
    @BindView(R.id.circle_index_activity_count)
    TextView activityCount;
    @BindView(R.id.circle_index_member_count)
    TextView memberCount;

    private OnItemClickListener mListener;

    public ViewHolder(View itemView, OnItemClickListener listener) {
      super(itemView);
      this.mListener = listener;
      itemView.setOnClickListener(this);
      // The avatar gets its own listener, so a tap on it reports the avatar view rather than the
      // card.
      ImageView img = itemView.findViewById(R.id.circle_index_headPhoto);
      img.setOnClickListener(this);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void onClick(View v) {
      // Needs a listener to have been set before this holder was created; otherwise mListener is
      // null here.
      mListener.onItemClick(v, getPosition());
    }
  }
}
