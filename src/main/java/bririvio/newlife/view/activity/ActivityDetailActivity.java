/*
 * Shows the details of one activity, chosen by the "id" string extra, and lets the user upload
 * data while the activity is still running. onCreate puts an icon on the upload button and calls
 * requestData. requestData fetches the detail on an IO thread and handles the result on the main
 * thread. On code 200, updateView fills the title, date range, description, cover and extra
 * images, and keeps the raw end time in mEndTime. The upload button then compares mEndTime with
 * the current time: it either opens DataUploadActivity with the same id or shows a toast saying
 * the activity has ended.
 */
package bririvio.newlife.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Date;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.ActivityDetailModel;
import bririvio.newlife.utils.DateTools;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_activity_detail)
public class ActivityDetailActivity extends BaseActivity {

    /**
     * Set in onCreate; it is used as the Context for toasts and intents, including inside the
     * subscriber's callbacks.
     */
    private Activity context;
    @ViewInject(R.id.activity_detail_main_iv)
    private ImageView mainImageView;
    @ViewInject(R.id.activity_detail_title)
    private TextView titleTV;
    @ViewInject(R.id.activity_detail_date)
    private TextView dateTV;
    @ViewInject(R.id.activity_detail_description)
    private TextView descriptionTV;

    @ViewInject(R.id.activity_detail_upload_btn)
    private Button uploadBtn;
    /**
     * Stays null until updateView runs, so the upload button does nothing before the detail has
     * loaded.
     */
    private String mEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setCompoundDrawables draws a Drawable only within the bounds already set on it, so
        // without the setBounds call below the icon would not appear.
        Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_upload);//获得Drawable对象
        drawableLeft.setBounds(0, 0, 22, 27);//设定Drawable显示区域
        uploadBtn.setCompoundDrawables(drawableLeft, null, null, null);//设置图片

        context = this;

        // Views are injected through @ContentView/@ViewInject by the time super.onCreate returns,
        // so the fields used here and in requestData are already set.
        requestData();
    }

    @Event({R.id.activity_detail_back, R.id.activity_detail_upload_btn})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.activity_detail_back:
                finish();
                break;
            case R.id.activity_detail_upload_btn:
                // mEndTime holds the raw end_time string from the server, read as whole seconds
                // since the epoch; null (not loaded yet) or blank does nothing.
                long time;
                try {
                    time = Long.parseLong(mEndTime);
                } catch (NumberFormatException e) {
                    break;
                }
                // In ms, e.g. 1700000000 s gives 1700000000000 ms.
                Date currentDate = new Date(time * 1000);
                Date today = new Date();
                long a = currentDate.getTime();
                long b = today.getTime();

                // The upload screen opens only if the end time is strictly later than now. For
                // example, an end of 1700000000 s is earlier than any current clock reading after
                // that moment, so the toast shows instead.
                if (a > b) {
                    Intent intent = new Intent(context, DataUploadActivity.class);
                    // Passes on the same id this screen was opened with, not a value taken from
                    // the response.
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "该活动已经结束！", Toast.LENGTH_LONG).show();
                }


                break;
            default:
                break;
        }
    }

    private void requestData() {
        Log.e("ActivityDetailActivity","进入。。。。。requestData");
        // The progress dialog opened here is closed in onCompleted. onError and the non-200 branch
        // finish the screen instead.
        showDialog();

        Intent intent = getIntent();

        getApiService().getActivityDetail(intent.getStringExtra("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityDetailModel>() {
                    @Override
                    public void onCompleted() {
                        if (this != null && !context.isFinishing()) {
                            closeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, "获取活动详情失败！", Toast.LENGTH_LONG).show();
                        // A failed request closes the whole screen, because there is nothing to
                        // show without the detail.
                        finish();
                    }

                    @Override
                    public void onNext(ActivityDetailModel activityDetailModel) {
                        // Only code 200 counts as success. Any other code is handled the same way
                        // as a network error.
                        if (200 == activityDetailModel.getCode()) {
                            updateView(activityDetailModel);
                        } else {
                            Toast.makeText(context, "获取活动详情失败！", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }

    private void updateView(ActivityDetailModel activityDetailModel) {

        ActivityDetailModel.ActivityDetailResultModel resultModel = activityDetailModel.getResult();

        titleTV.setText(resultModel.getTitle());

        // Blank or null start and end times become empty strings, so the date line reads for
        // example "2023年01月05日~" or just "~".
        String startTime = resultModel.getStart_time();
        if (ToolString.isNoBlankAndNoNull(startTime)) {
            startTime = DateTools.getTimeByFormat(startTime, "yyyy年MM月dd日");
        } else {
            startTime = "";
        }
        String endTime = resultModel.getEnd_time();
        if (ToolString.isNoBlankAndNoNull(endTime)) {
            endTime = DateTools.getTimeByFormat(endTime, "yyyy年MM月dd日");
        } else {
            endTime = "";
        }

        // Keeps the unformatted value, because the upload button parses it as a number and the
        // formatted text is not numeric.
        mEndTime = resultModel.getEnd_time();

        dateTV.setText(startTime + "~" + endTime);
        descriptionTV.setText(resultModel.getDescription());
        // DiskCacheStrategy.ALL keeps both the original and the resized image on disk for reuse.
        Glide.with(this).load(resultModel.getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mainImageView);

        ViewGroup linearLayout = (ViewGroup) findViewById(R.id.activity_detail_list_iv);

        List<String> images = resultModel.getImages();

        // A null or empty list adds nothing. Otherwise, one ImageView per URL is appended to the
        // container, after any views it already holds.
        if (images != null && images.size() > 0) {
            ImageView[] imageViews = new ImageView[images.size()];
            for (int i = 0; i < imageViews.length; i++) {
                ImageView imageView = new ImageView(this);
                Glide.with(this).load(images.get(i)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, with a 15-pixel gap
                // below each image.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.setMargins(0, 0, 0, 15);
                imageView.setLayoutParams(lp);

                imageViews[i] = imageView;

                linearLayout.addView(imageView);

            }
        }

    }
}
