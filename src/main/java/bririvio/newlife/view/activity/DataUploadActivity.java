/*
 * Screen for attaching pictures to one event, identified by the "id" extra. It first loads the
 * pictures already attached and shows them in a 3-column grid. Picked local pictures are added
 * after those. On submit, the local pictures are uploaded one at a time: each successful response
 * starts the next upload. When none remain, the returned addresses are sent to the event in a
 * single call. On success the list reloads from the server. Each item's local and uploaded flags
 * record where it is in this pipeline, and the adapter shows them as its state label.
 */
package bririvio.newlife.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.ActivityLoadUploadModel;
import bririvio.newlife.model.BaseModel;
import bririvio.newlife.model.DataUploadItemModel;
import bririvio.newlife.utils.Server;
import bririvio.newlife.view.my.GlideImageLoaderS;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 活动资料上传：显示本人已上传到活动 "id" 的图片（ZnEvent/loadMyUpload），
 * 选图后逐张上传（NewApi/upImg 返回图片地址），再把这些地址提交到活动（ZnEvent/uploadArchives）。
 */
@ContentView(R.layout.activity_data_upload)
public class DataUploadActivity extends BaseActivity {

    /**
     * 图片上传地址（ApiService.upImg 同一路径；这里用 Server 以 multipart 提交文件，部件名 "img"）
     */
    private static final String UPLOAD_IMG_URL = "http://api.shop-service.example/NewApi/upImg";
    /**
     * Lets onActivityResult tell the picker's result apart from other results.
     */
    private static final int REQUEST_CODE_SELECT = 100;

    @ViewInject(R.id.data_upload_list)
    RecyclerView data_upload_list;

    /**
     * Used both to load the event's existing pictures and as event_id when submitting.
     */
    private String eventId;
    /**
     * Shared by the adapter and every step of the flow. Server pictures come first, then local
     * ones. A local item that is not yet uploaded is waiting to upload. A local item that is
     * uploaded is waiting to be submitted. A non-local item is already attached.
     */
    private final List<DataUploadItemModel> items = new ArrayList<>();
    private UploadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventId = getIntent().getStringExtra("id");
        data_upload_list.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new UploadAdapter();
        data_upload_list.setAdapter(adapter);
        // The dialog opened here is closed by onCompleted or onError.
        loadUploaded();
    }

    @Event({R.id.data_upload_back, R.id.data_upload_add, R.id.data_upload_submit})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_upload_back:
                finish();
                break;
            case R.id.data_upload_add://选图
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setImageLoader(new GlideImageLoaderS());
                imagePicker.setShowCamera(true);
                imagePicker.setCrop(false);
                // The limit of 9 applies to each pick. Repeated picks keep appending, so the list
                // has no overall cap.
                imagePicker.setSelectLimit(9);
                startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_SELECT);
                break;
            case R.id.data_upload_submit://上传
                // countPending includes pictures already uploaded but not yet submitted. A retry
                // after a failed submit then goes straight to submitArchives through uploadNext.
                if (countPending() == 0) {
                    Toast.makeText(this, "请先添加图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialog("正在上传...");
                // The progress dialog stays open through the whole chain. Each step that stops the
                // chain closes it.
                uploadNext();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and adds nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == REQUEST_CODE_SELECT && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                for (ImageItem image : images) {
                    DataUploadItemModel item = new DataUploadItemModel();
                    item.setImagePath(image.path);
                    item.setLocal(true);
                    item.setUploaded(false);
                    // Items are appended with no duplicate check, so the same path picked twice
                    // becomes two entries.
                    items.add(item);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 已上传到本活动的图片
     */
    private void loadUploaded() {
        showDialog();
        getApiService().loadMyUpload(eventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityLoadUploadModel>() {
                    @Override
                    public void onCompleted() {
                        closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(DataUploadActivity.this, "获取已上传资料失败！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(ActivityLoadUploadModel model) {
                        // On a non-200 code the message is shown and the current list is left as
                        // it is.
                        if (200 != model.getCode()) {
                            Toast.makeText(DataUploadActivity.this, model.getMsg(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        //先放已上传的，再放本地还没上传的
                        List<DataUploadItemModel> pending = new ArrayList<>();
                        for (DataUploadItemModel item : items) {
                            if (item.getLocal()) {
                                pending.add(item);
                            }
                        }
                        items.clear();
                        if (model.getResult() != null) {
                            for (String url : model.getResult()) {
                                DataUploadItemModel item = new DataUploadItemModel();
                                item.setImagePath(url);
                                // A server picture's display path and submitted address are the
                                // same.
                                item.setOssPath(url);
                                item.setLocal(false);
                                item.setUploaded(true);
                                items.add(item);
                            }
                        }
                        items.addAll(pending);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private int countPending() {
        int count = 0;
        for (DataUploadItemModel item : items) {
            if (item.getLocal()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 逐张上传本地图片，全部完成后提交到活动
     */
    private void uploadNext() {
        // The first local item not yet uploaded is taken in list order. Items uploaded before a
        // failure are skipped, so a retry resumes where the chain stopped.
        DataUploadItemModel next = null;
        for (DataUploadItemModel item : items) {
            if (item.getLocal() && !item.getUploaded()) {
                next = item;
                break;
            }
        }
        // Nothing left to upload ends the chain with the submission.
        if (next == null) {
            submitArchives();
            return;
        }
        final DataUploadItemModel item = next;
        RequestParams params = new RequestParams();
        try {
            // RequestParams.put throws FileNotFoundException for a missing file. That stops the
            // chain, and the picture stays pending.
            params.put("img", new File(item.getImagePath()));
        } catch (FileNotFoundException e) {
            closeDialog();
            Toast.makeText(this, "图片不存在：" + item.getImagePath(), Toast.LENGTH_SHORT).show();
            return;
        }
        new Server().getConnect(this, UPLOAD_IMG_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // This endpoint signals success with code 1. The ApiService responses on this
                    // screen use 200.
                    if (jsonObject.getInt("code") == 1) {
                        // The returned address is what submitArchives later sends for this
                        // picture.
                        item.setOssPath(jsonObject.getString("result"));
                        item.setUploaded(true);
                        adapter.notifyDataSetChanged();
                        // The next upload starts only from this success callback, so uploads never
                        // overlap.
                        uploadNext();
                    } else {
                        closeDialog();
                        Toast.makeText(DataUploadActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON stops the chain without a message.
                    closeDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure the item stays pending, ready for the next submit.
                closeDialog();
                error.printStackTrace();
            }
        });
    }

    /**
     * 把本次上传的图片地址提交到活动：event_id 加多个 img[]
     */
    private void submitArchives() {
        // IdentityHashMap compares keys by reference. Each new String("img[]") is therefore a
        // separate key, whereas a literal "img[]" is one shared instance and would overwrite
        // earlier entries. Example: 3 pictures give 4 entries.
        IdentityHashMap<String, Object> data = new IdentityHashMap<>();
        data.put("event_id", eventId);
        for (DataUploadItemModel item : items) {
            // Only pictures uploaded in this session are sent. Pictures already attached to the
            // event are not sent again.
            if (item.getLocal() && item.getUploaded()) {
                data.put(new String("img[]"), item.getOssPath());
            }
        }
        getApiService().uploadArchives(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel>() {
                    // The dialog is closed in onNext and onError instead.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        closeDialog();
                        Toast.makeText(DataUploadActivity.this, "上传失败！", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        closeDialog();
                        if (200 == baseModel.getCode()) {
                            Toast.makeText(DataUploadActivity.this, "上传成功！", Toast.LENGTH_SHORT).show();
                            // Marking submitted pictures as non-local makes the reload drop them
                            // and take the server's list in their place. If the reload fails, they
                            // stay shown as attached.
                            for (DataUploadItemModel item : items) {
                                if (item.getUploaded()) {
                                    item.setLocal(false);
                                }
                            }
                            loadUploaded();
                        } else {
                            Toast.makeText(DataUploadActivity.this, baseModel.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 图片格子：图片和状态（已上传 / 待提交 / 待上传）
     */
    class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.UploadHolder> {

        @Override
        public UploadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UploadHolder(LayoutInflater.from(DataUploadActivity.this).inflate(R.layout.item_data_upload, parent, false));
        }

        @Override
        public void onBindViewHolder(UploadHolder holder, int position) {
            DataUploadItemModel item = items.get(position);
            Glide.with(DataUploadActivity.this).load(item.getImagePath()).into(holder.imageView);
            // Non-local reads "已上传". Local and uploaded reads "待提交". Local and not uploaded reads
            // "待上传".
            holder.stateTV.setText(item.getLocal() ? (item.getUploaded() ? "待提交" : "待上传") : "已上传");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class UploadHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView stateTV;

            UploadHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.item_data_upload_image);
                stateTV = (TextView) itemView.findViewById(R.id.item_data_upload_state);
            }
        }
    }
}
