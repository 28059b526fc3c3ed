/*
 * Shows one member's consumption records: the name, phone and member number come from the launch
 * intent, and the record list comes from downHistory called with the "id" extra. The three header
 * fields are filled right away in onCreate, each passed through ToolString.setNUllText, and the
 * list is loaded asynchronously on the io scheduler and shown on the main thread. The back button
 * only finishes the screen.
 */
package bririvio.newlife.view.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.ConsumptionRecordBean;
import bririvio.newlife.utils.ToolString;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ContentView(R.layout.activity_vip_consumption_record)
public class VipConsumptionRecordActivity extends BaseActivity {
    /**
     * Holds the last successful reply's records; replaced, not appended, on each load.
     */
    List<ConsumptionRecordBean.Result> data;

    @ViewInject(R.id.vip_consumption_record_list)
    RecyclerView recordList;
    private ConsumptionRecordAdapter adapter;
    @ViewInject(R.id.vip_consumption_record_mobile)
    TextView mobile;
    @ViewInject(R.id.vip_consumption_record_name)
    TextView name;
    @ViewInject(R.id.vip_consumption_record_number)
    TextView number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        Intent i = getIntent();
        String id = i.getStringExtra("id");
        String name1 = i.getStringExtra("name");
        String phone = i.getStringExtra("mobile");
        String uid = i.getStringExtra("wxid");
        // The header fields are set before and regardless of the request, so they show even when
        // it fails.
        name.setText(ToolString.setNUllText(name1));
        mobile.setText(ToolString.setNUllText(phone));
        number.setText(ToolString.setNUllText(uid));
        // Without an "id" extra no request is sent and the list stays without an adapter.
        if (!TextUtils.isEmpty(id)) {
            getApiService().downHistory(id).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ConsumptionRecordBean>() {

                        @Override
                        public void onError(Throwable error) {
                            // A failed request only shows a toast; the list keeps whatever it
                            // showed before.
                            Toast.makeText(VipConsumptionRecordActivity.this, "数据请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(ConsumptionRecordBean crb) {
                            // The adapter and layout manager are created only when the reply has
                            // code 1; otherwise the list stays empty with no message.
                            if (crb.getCode() == 1) {
                                data = crb.getResult();
                                adapter = new ConsumptionRecordAdapter(VipConsumptionRecordActivity.this, data);
                                recordList.setLayoutManager(new LinearLayoutManager(VipConsumptionRecordActivity.this));
                                recordList.setAdapter(adapter);
                            }
                        }
                    });

        }
    }

    /**
     * xUtils binds this handler to the back button.
     */
    @Event({R.id.vip_consumption_record_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_consumption_record_back:
                finish();
                break;
        }

    }

}
