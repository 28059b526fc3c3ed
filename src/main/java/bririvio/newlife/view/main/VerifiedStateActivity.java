/*
 * Displays the outcome of real-name verification from two extras: "is", the success flag, and
 * "str", an optional failure reason. Only the success button sets RESULT_OK before closing. The
 * back arrow and the failure button finish without a result, so the caller receives
 * RESULT_CANCELED.
 */
package bririvio.newlife.view.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.utils.StringCheck;

/**
 * Result page for real-name verification. It reports back to the caller through onActivityResult
 * with request code {@link VerifiedBindPhoneActivity#REQUEST_VERIFIED}.
 */
public class VerifiedStateActivity extends BaseActivity {

    ImageView stock_img_back;

    TextView v_stxt,v_back;

    ImageView v_img;

    boolean isVerified;
    String content;

    /**
     * is chooses the success or failure layout; str is shown only in the failure case.
     */
    public static void start(BaseActivity activity,boolean is,String str) {
        Intent ins = new Intent(activity,VerifiedStateActivity.class);
        ins.putExtra("is",is);
        ins.putExtra("str",str);
        activity.startActivityForResult(ins, VerifiedBindPhoneActivity.REQUEST_VERIFIED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, so the page shows the failure layout.
        isVerified = getIntent().getBooleanExtra("is", false);
        content = getIntent().getStringExtra("str");
        setContentView(R.layout.activity_verified_state);
        initView();
    }

    private void initView() {
        stock_img_back = findViewById(R.id.stock_img_back);
        stock_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        v_stxt = findViewById(R.id.v_stxt);
        v_img = findViewById(R.id.v_img);
        v_back = findViewById(R.id.v_back);

        if (isVerified) {
            v_img.setImageResource(R.mipmap.v_ok);
            v_stxt.setText("实名认证成功");
            v_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else {
            v_img.setImageResource(R.mipmap.v_faild);
            // When a reason is present it is prefixed to the failure text. For example, a reason
            // of "X" produces "X，实名认证失败请返回修改信息".
            if (!StringCheck.isEmptyString(content)) {
                v_stxt.setText(content + "，实名认证失败请返回修改信息");
            } else {
                v_stxt.setText("实名认证失败，请返回修改信息");
            }
            v_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This exit sets no result, so the caller gets the default canceled result and
                    // the user can correct their details.
                    finish();
                }
            });
        }


    }

}
