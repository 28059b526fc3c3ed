/*
 * Shows a full-width bottom sheet with a close icon and two clause views. onCreate inflates the
 * layout, pins the window to the bottom at full width with its height fitted to its content, then
 * wires the views. The close icon only dismisses. Each clause view dismisses first and then calls
 * its Listener method, so the caller acts after the sheet is gone. Only the first clause gets its
 * text replaced and styled in code; the second keeps what the layout gives it.
 */
package bririvio.newlife.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import bririvio.newlife.R;
import bririvio.newlife.utils.ToolResource;

public class ClasuseDialog extends Dialog {
    ImageView dc_close;
    TextView dc_clause1;
    TextView dc_clause2;

    /**
     * onClick1 answers taps on the first clause view, onClick2 taps on the second.
     */
    public interface Listener {
        public void onClick1();

        public void onClick2();
    }

    Listener listener;

    public ClasuseDialog(Context context, Listener listener) {
        super(context, ToolResource.getStyleId("BottomDialog"));
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clause);
        // The size is changed on the window's attributes and written back with setAttributes,
        // after setContentView, so the bottom sheet spans the screen width.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dc_close = (ImageView) this.findViewById(R.id.dc_close);
        dc_clause1 = (TextView) this.findViewById(R.id.dc_clause1);
        dc_clause2 = (TextView) this.findViewById(R.id.dc_clause2);
        dc_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Replaces the first clause's layout text with this fixed title, colored and underlined.
        setTextViewStyle(dc_clause1, "《实名认证及开通收付功能条款》", R.color.blue_359df5);
        dc_clause1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick1();
            }
        });
        dc_clause2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClick2();
            }
        });

    }

    /**
     * Colors and underlines the whole of clause with the color resource color_id, then sets it on
     * view. Both spans run from 0 to clause.length(), so a 15-character clause is styled over
     * 0..15 and an empty one gets empty spans. EXCLUSIVE_INCLUSIVE means text inserted right after
     * the end would take on the style too.
     */
    public void setTextViewStyle(TextView view, String clause, int color_id) {
        Spannable subclause = new SpannableString(clause);
        ForegroundColorSpan subclause_ForegroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(color_id));
        subclause.setSpan(subclause_ForegroundColorSpan, 0, clause.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        UnderlineSpan penalty_china_unionpay_UnderlineSpan = new UnderlineSpan();
        subclause.setSpan(penalty_china_unionpay_UnderlineSpan, 0, clause.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        view.setText(subclause);
    }

}
