/*
 * Shows the result screen after a withdrawal is accepted. Both start overloads open it and finish
 * the calling activity, so leaving this screen with either the back icon or ama_back does not
 * return to the finished withdraw form.
 */
package bririvio.newlife.view.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;

public class WithdrawScuessActivity extends BaseActivity {
    /**
     * Adds the dealer id as an extra; onCreate here reads no extras.
     */
    public static void start(BaseActivity activity, String dealerId) {
        Intent intent = new Intent(activity, WithdrawScuessActivity.class);
        intent.putExtra("dealerId", dealerId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The overload WithdrawActivity uses after an accepted submit.
     */
    public static void start(BaseActivity activity){
        Intent intent = new Intent(activity, WithdrawScuessActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    ImageView stock_img_back;
    TextView ama_stxt,ama_stxt2,ama_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_state);

        initView();//初始化界面

    }

    private void initView() {
        stock_img_back = (ImageView) findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawScuessActivity.this.finish();
            }
        });
        ama_stxt = (TextView) findViewById(R.id.ama_stxt);
        ama_stxt2 = (TextView) findViewById(R.id.ama_stxt2);
        ama_back = (TextView) findViewById(R.id.ama_back);
        // ama_back behaves the same as the back icon and just closes this screen.
        ama_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawScuessActivity.this.finish();
            }
        });
    }

}
