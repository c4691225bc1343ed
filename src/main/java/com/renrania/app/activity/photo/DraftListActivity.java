/*
 * Shows the logged-in user's saved drafts as a vertical list and lets each one be reopened or
 * deleted. All drafts live in one user setting, stored as a JSON array of maps, each with a "uuid"
 * and a "collection" JSON string. getData fetches that setting, and CallBack turns each entry into
 * an IndexPhoto row while keeping the raw maps in draft. A tap sends the raw map at the same
 * position to AddSceneryActivity; a confirmed long press writes the array back without that draft,
 * clears the adapter and fetches again. Positions in draft and in the adapter must stay aligned
 * for both actions to hit the right entry.
 */
package com.renrania.app.activity.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.mylhyl.circledialog.CircleDialog;
import com.renrania.app.R;
import com.renrania.app.adapter.DraftPhotoAdapter;
import com.renrania.app.base.BaseActivity;
import com.renrania.app.common.AppConstant;
import com.renrania.app.event.OnItemClickListener;
import com.renrania.app.model.CommitPhotoCollection;
import com.renrania.app.model.IndexPhoto;
import com.renrania.app.service.UserService;
import com.renrania.app.service.base.ServiceCallBack;
import com.renrania.app.utils.JsonUtils;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DraftListActivity extends BaseActivity {

    private static final String TAG = NSListActivity.class.getName();
    @BindView(R.id.draft_list_listView)
    RecyclerView photoListView;
    @BindView(R.id.draft_list_loading)
    LoadingLayout loading;
    /**
     * Raw draft maps in the same order as the adapter rows; replaced on each successful fetch and
     * read by both click handlers.
     */
    List<Map> draft;
    DraftPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("国景志草稿");
        adapter = new DraftPhotoAdapter(this, false);
        photoListView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        photoListView.setLayoutManager(linearLayoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IndexPhoto info = adapter.getItem(position);
                int i = view.getId();
                // Open the selected draft for further editing
                Intent intent = new Intent(DraftListActivity.this, AddSceneryActivity.class);
                // The full stored map, not just the row's IndexPhoto, goes to the editor as JSON
                // under "nsInfo"; request code 999 is matched again in onActivityResult.
                intent.putExtra("nsInfo", "" + JsonUtils.toJson(draft.get(position)));

                startActivityForResult(intent, 999);
            }

            @Override
            public void onLongClick(View view, int position) {
                final IndexPhoto info = adapter.getItem(position);

                new CircleDialog.Builder(DraftListActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setText("确定删除草稿？")
                        .setNegative("取消", null)
                        .setPositive("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Drafts are matched by comparing each map's "uuid", as a string,
                                // with the row's uuid, so every entry sharing that uuid is
                                // dropped; each map must carry a "uuid" key.
                                List newList = new ArrayList();

                                // Keep every draft except the selected one
                                for (Map map : draft) {
                                    if(map.get("uuid").toString().equals(info.getUuid())) {
                                        continue;
                                    }
                                    newList.add(map);
                                }
                                final String json = JsonUtils.toJson(newList);
                                // The remaining list replaces the whole stored setting; the view
                                // is cleared and refetched only after the server reports success,
                                // so after an error the list stays as it was.
                                UserService.editUserSetting(DraftListActivity.this, getLoginUserId(), json, new ServiceCallBack<String>() {
                                    @Override
                                    public void onError() {
                                        super.onError();
                                    }

                                    @Override
                                    public void onSuccess(String statusCode) {
                                        super.onSuccess(statusCode);

                                        // Rows are cleared before getData because CallBack appends
                                        // with addItems rather than replacing them.
                                        adapter.removeItems();
                                        getData();
                                    }
                                });
                            }
                        })
                        .show();
            }
        });

        loading.showLoading();

        getData();
        loading.showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor can return a "close" extra set to true to close this list too; any other
        // result leaves it open.
        if (requestCode == 999) {
            if (data != null && data.getBooleanExtra("close", false)) {
                finish();
            }
        }
    }

    /**
     * Asynchronous: the result arrives in CallBack, which also sets the loading state.
     */
    public void getData() {
        UserService.findUserSetting(DraftListActivity.this, getLoginUserId(), new CallBack());
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.activity_draft_list;
    }

    class CallBack extends ServiceCallBack<String> {
        @Override
        public void onSuccess(String statusCode, String data) {
            super.onSuccess(statusCode, data);
            // Only the app's success code counts as a result; any other status shows the error
            // view.
            if (statusCode.equals(AppConstant.SUCCESS_STATUS_CODE)) {
                // No stored setting, or an empty one, means no drafts, shown as the empty view.
                if (!isNull(data)) {
                    draft = JsonUtils.toList(data, Map.class);
                    List<IndexPhoto> indexPhotos = new ArrayList<>();
                    for (Map map : draft) {
                        // Each "collection" value is itself a JSON string, rebuilt as a
                        // CommitPhotoCollection; its uuid, title and cover become the row's uuid,
                        // title and thumbnail path.
                        CommitPhotoCollection collection = JsonUtils.toBean("" + map.get("collection"), CommitPhotoCollection.class);
                        IndexPhoto indexPhoto = new IndexPhoto();
                        indexPhoto.setUuid(collection.getUuid());
                        indexPhoto.setPhotoTitle(collection.getCollectionTitle());
                        indexPhoto.setPhotoMiniPath(collection.getCover());
                        indexPhotos.add(indexPhoto);
                    }
                    adapter.addItems(indexPhotos);
                    // For example, a setting holding three drafts adds three rows and sets the
                    // total size to 3, while an empty array "[]" gives size 0 and the empty view.
                    adapter.setTotalSize(draft.size());
                    if (draft.size() == 0) {
                        loading.showEmpty();
                    } else {
                        loading.showContent();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    loading.showEmpty();
                }
            } else {
                loading.showError();
            }
        }

        @Override
        public void onError() {
            super.onError();
            loading.showError();
        }
    }
}
