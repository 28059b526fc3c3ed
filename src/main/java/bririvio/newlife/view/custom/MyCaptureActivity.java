/*
 * Hosts a QR/barcode scanning fragment and decides what to do with each decoded string. onCreate
 * reads two boolean extras, then initUI places a CaptureFragment with a custom scan layout in the
 * container and registers analyzeCallback. When the activity is opened without isFromHome, every
 * decoded string goes back to the caller as an activity result. When opened from home, the
 * string's prefix and length decide between returning it, opening the express, product, VIP or
 * main screen, or flagging it as wrong. Every non-null decode and every failure ends by finishing
 * the activity.
 */
package bririvio.newlife.view.custom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.db.GoodsDetailDb;
import bririvio.newlife.model.GoodsDetailBean;
import bririvio.newlife.view.express.ExpressAndInventoryActivity;
import bririvio.newlife.view.main.MainActivity;
import bririvio.newlife.view.product.ProductDetailsActivity;
import bririvio.newlife.view.vip.VipActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mycapture)
public class MyCaptureActivity extends BaseActivity {
    private final int REQUEST_CODE_CAMERA = 0b1101111;

    @ViewInject(R.id.fl_my_container)
    FrameLayout fl_my_container;
    private boolean isFromHome, isFromShoping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        isFromHome=intent.getBooleanExtra("isFromHome",false);
        isFromShoping=intent.getBooleanExtra("isFromShoping",false);
        initUI();
    }


    private void initUI() {
        CaptureFragment captureFragment = new CaptureFragment();
        CodeUtils.setFragmentArgs(captureFragment, R.layout.layout_scan_qrcode);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        // replace rather than add keeps a single scanner fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // A null result does nothing and leaves the scanner open.
            if (result != null) {
                Log.e("result", "" + result);
                Log.e("result", "" + result.length());
                // Callers other than home get the raw string back under CodeUtils.RESULT_STRING,
                // with type RESULT_SUCCESS.
                if (!isFromHome) {
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                    bundle.putString(CodeUtils.RESULT_STRING, result);
                    resultIntent.putExtras(bundle);
                    MyCaptureActivity.this.setResult(RESULT_OK, resultIntent);

                } else {
                    // Branches are tried in this order, so the prefix wins over length: a
                    // 48-character string starting with "nlm_coupon_" is returned here and is
                    // never looked up as goods.
                    if (result.startsWith("nlm_coupon_")) {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                        bundle.putString(CodeUtils.RESULT_STRING, result);
                        resultIntent.putExtras(bundle);
                        MyCaptureActivity.this.setResult(RESULT_OK, resultIntent);

                    } else if (result.length()==18||result.length()==19) {
                        Intent intent=new Intent(MyCaptureActivity.this, ExpressAndInventoryActivity.class);
                        intent.putExtra("result_string",result);
                        startActivity(intent);
                    } else {
                        // Only the eight characters at indexes 40 to 47 serve as the goods key,
                        // e.g. a 50-character code yields substring(40, 48); the database is
                        // closed right after the lookup.
                        if (result.length() >= 48) {
                            String str = result.substring(40, 48);
                            GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                            GoodsDetailBean.ResultBean resultBean = goodsDetailDb.find(str);
                            goodsDetailDb.dbClose();
                            if (resultBean != null) {
                                Intent intent = new Intent(MyCaptureActivity.this, ProductDetailsActivity.class);
                                // code 1 goes with the 8-character key cut from a long code; code
                                // 2 below goes with a whole 13-character code.
                                intent.putExtra("ActType", "MAIN");
                                intent.putExtra("code", 1);
                                intent.putExtra("result_string", str);
                                startActivity(intent);
                            } else {
                                // A key with no match sends the user to the main screen with
                                // isWrong set.
                                Intent intent = new Intent(MyCaptureActivity.this, MainActivity.class);
                                intent.putExtra("code", 1);
                                intent.putExtra("isWrong", true);
                                startActivity(intent);
                            }
                        } else if (result.length() == 13) {
                            GoodsDetailDb goodsDetailDb = new GoodsDetailDb();
                            boolean found = goodsDetailDb.findProduct(result) != null;
                            goodsDetailDb.dbClose();
                            if (found) {
                                Intent intent = new Intent(MyCaptureActivity.this, ProductDetailsActivity.class);
                                intent.putExtra("ActType", "MAIN");
                                intent.putExtra("code", 2);
                                intent.putExtra("result_string", result);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MyCaptureActivity.this, MainActivity.class);
                                intent.putExtra("code", 2);
                                // Unlike the long-code branch, the unmatched code itself is passed
                                // along as msg.
                                intent.putExtra("msg", result);
                                intent.putExtra("isWrong", true);
                                startActivity(intent);
                            }
                        } else if (result.length() == 9 && result.startsWith("X")) {
                            String str = result.substring(1, result.length());
                            char[] chars = str.toCharArray();
                            // skip leading zeros; keep the whole number if nothing else follows
                            int start = 0;
                            while (start < chars.length && chars[start] <= '0') start++;
                            // "X00000000" skips every character, so start is reset and "00000000"
                            // is sent. The loop stops only at a character above '0', so characters
                            // below '0', such as a space, are stripped too.
                            if (start >= chars.length) start = 0;
                            str = str.substring(start, chars.length);
                            Intent intent = new Intent(MyCaptureActivity.this, VipActivity.class);
                            intent.putExtra("result_string", str);
                            startActivity(intent);
                        } else if (result.length() == 20 && result.startsWith("YHQ")) {
                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                            bundle.putString(CodeUtils.RESULT_STRING, result);
                            resultIntent.putExtras(bundle);
                            MyCaptureActivity.this.setResult(RESULT_OK, resultIntent);
                        } else if (result.length() == 8) {
                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
                            bundle.putString(CodeUtils.RESULT_STRING, result);
                            resultIntent.putExtras(bundle);
                            MyCaptureActivity.this.setResult(RESULT_OK, resultIntent);
                        } else {
                            Intent intent = new Intent(MyCaptureActivity.this, MainActivity.class);
                            intent.putExtra("isWrong", true);
                            startActivity(intent);
                        }
                    }
                }
                // Runs after every branch, so the scanner closes whether it returned a result or
                // started another screen.
                finish();
            }
        }

        @Override
        public void onAnalyzeFailed() {
            // A failure is still reported with RESULT_OK, so callers must check
            // CodeUtils.RESULT_TYPE for RESULT_FAILED; the result string is empty.
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            MyCaptureActivity.this.setResult(RESULT_OK, resultIntent);
            MyCaptureActivity.this.finish();
        }
    };
}
