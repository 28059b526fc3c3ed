/*
 * Dialog for taking the amount received against an amount due. The Activity constructor
 * precomputes up to three suggested received amounts with suggestAmounts. onCreate fills the due
 * field and shows one suggestion view per entry. Tapping a suggestion highlights it and copies it
 * into the received field. Every click, including submit, is then forwarded to the listener with
 * the view and the trimmed received text. Only the Activity constructor sets the listener, price
 * and suggestions that onCreate and onClick use.
 */
package bririvio.newlife.view.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.utils.DoubleSave;
import bririvio.newlife.utils.ToolResource;

public class PriceDialog extends Dialog implements View.OnClickListener {
    private TextView dialog_price_a1, dialog_price_a2, dialog_price_a3;//自定义布局中的textview
    private EditText dialog_price_edit_yingshou, dialog_price_edit_shishou;
    private Button dialog_bind_card_yes, dialog_bind_card_no;//自定义布局中的button
    private TextView dialog_bind_card_content;
    private double price;
    private LinearLayout dialog_price_edit_submit;
    private List<TextView> listText;
    private List<String> priceList;
    LeaveMyDialogListener listener;
    private String selectPrice;
    private Context mContext;

    /**
     * Called for every click in the dialog; implementations tell the action apart by view id, and
     * s is the current received amount text.
     */
    public interface LeaveMyDialogListener {
        public void onClick(View view, String s);

    }

    public PriceDialog(Activity context, double price, LeaveMyDialogListener leaveMyDialogListener) {
        // The style is looked up by name through ToolResource rather than by R.style.
        super(context, ToolResource.getStyleId("AffirmpswDialog"));
        mContext = context;
        this.listener = leaveMyDialogListener;
        this.price = price;
        priceList = suggestAmounts(price);
    }

    public PriceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price);
        dialog_price_edit_yingshou = (EditText) findViewById(R.id.dialog_price_edit_yingshou);
        dialog_price_edit_shishou = (EditText) findViewById(R.id.dialog_price_edit_shishou);
        // The due field shows the price formatted after rounding through doubleSaveTwo.
        dialog_price_edit_yingshou.setText(DoubleSave.formatDouble(DoubleSave.doubleSaveTwo(price)) + "");
        dialog_price_a1 = (TextView) findViewById(R.id.dialog_price_a1);
        dialog_price_a2 = (TextView) findViewById(R.id.dialog_price_a2);
        dialog_price_a3 = (TextView) findViewById(R.id.dialog_price_a3);
        dialog_price_edit_submit = (LinearLayout) findViewById(R.id.dialog_price_edit_submit);

        dialog_price_a1.setOnClickListener(this);
        dialog_price_a2.setOnClickListener(this);
        dialog_price_a3.setOnClickListener(this);
        dialog_price_edit_submit.setOnClickListener(this);
        listText = new ArrayList<>();
        listText.add(dialog_price_a1);
        listText.add(dialog_price_a2);
        listText.add(dialog_price_a3);
        // suggestAmounts returns one to three entries, so the three views in listText are enough. Views
        // past the list size keep their layout visibility.
        for (int i = 0; i < priceList.size(); i++) {
            listText.get(i).setVisibility(View.VISIBLE);
            listText.get(i).setText(priceList.get(i) + "");
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.dialog_price_a1:
                // Selection is shown by giving the tapped view the red background and text and
                // resetting the other two to white and grey.
                dialog_price_a1.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_red1));
                dialog_price_a2.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_white));
                dialog_price_a3.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_white));
                dialog_price_a1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                dialog_price_a2.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
                dialog_price_a3.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
                // Copying into the received field lets the listener see the chosen suggestion as s
                // below.
                dialog_price_edit_shishou.setText(dialog_price_a1.getText());
                selectPrice = dialog_price_a1.getText().toString();

                break;
            case R.id.dialog_price_a2:
                dialog_price_a1.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_white));
                dialog_price_a2.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_red1));
                dialog_price_a3.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_white));
                dialog_price_a1.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
                dialog_price_a2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                dialog_price_a3.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
                dialog_price_edit_shishou.setText(dialog_price_a2.getText());
                selectPrice = dialog_price_a2.getText().toString();

                break;
            case R.id.dialog_price_a3:
                dialog_price_a1.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_white));
                dialog_price_a2.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_white));
                dialog_price_a3.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_corners_red1));
                dialog_price_a1.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
                dialog_price_a2.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
                dialog_price_a3.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                dialog_price_edit_shishou.setText(dialog_price_a3.getText());
                selectPrice = dialog_price_a3.getText().toString();

                break;

        }
        listener.onClick(view, dialog_price_edit_shishou.getText().toString().trim());
    }

    //判断实收金额的规律
    private List<String> suggestAmounts(double money) {
        List price = new ArrayList<>();
        price.add(DoubleSave.formatDouble(money) + "");

        String price1 = "";
        if (money > 0 && money < 1) {
            price1 = "1";
        } else {
            // intValue truncates, so 100.5 is treated as 100 and gets no further suggestions.
            int m = (new Double(money)).intValue();
            if (m % 50 == 0) {
                //判断是否是100的倍数
                int a = (m / 50);
                boolean b = (a % 2 == 0);
                if (!b) {
                    // m += 50 both updates m and yields the new value, so 150 becomes 200.
                    price1 = DoubleSave.formatDouble(m += 50) + "";
                } else {
                    return price;
                }
            } else {
                int n = m % 100;//百位以下的部分
                int p1 = m / 100 * 100;//100的倍数
                // Strictly above n: n = 23 gives 30, and n = 20 also gives 30.
                int p2 = (n / 10 + 1) * 10;
                // Next half-hundred mark above m: under 50 goes to p1 + 50, otherwise to p1 + 100.
                int p3 = (p1 + (n < 50 ? 50 : 100));
                int p4 = p1 + p2;
                // When the two candidates coincide, as with 145, it is added once to avoid a
                // duplicate suggestion.
                if (p4 == (p3)) {
                    price1 = DoubleSave.formatDouble(p4) + "";
                } else {
                    price.add(DoubleSave.formatDouble(p4) + "");
                    price1 = DoubleSave.formatDouble(p3) + "";
                }
            }
        }
        price.add(price1);
        return price;
    }
}
