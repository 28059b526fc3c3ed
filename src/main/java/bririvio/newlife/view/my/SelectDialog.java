/*
 * A dialog anchored to the bottom at full width, listing strings in a ListView with an optional
 * title and a cancel button. Setup happens in onCreate, from the title, names and listener given
 * to a constructor. Tapping a row dismisses the dialog and then hands the row's position and id to
 * the caller's listener; cancel only dismisses.
 */
package bririvio.newlife.view.my;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;

/**
 * 底部选择框：标题（可无）、选项列表、取消。点选项后关闭并回调。
 */
public class SelectDialog extends Dialog {

    public interface SelectDialogListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private SelectDialogListener listener;
    private List<String> names;
    private String title;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        // Passes a null title, which the empty check in onCreate turns into a hidden title view.
        this(activity, theme, listener, names, null);
    }

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names, String title) {
        super(activity, theme);
        this.listener = listener;
        this.names = names;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        Window window = getWindow();
        // 贴底、满宽
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.pop_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width matches the window and height wraps the list, so the sheet spans the bottom edge
        // and grows with the number of items.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        TextView select_title = (TextView) findViewById(R.id.select_title);
        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            select_title.setVisibility(View.GONE);
        } else {
            select_title.setText(title);
        }
        ListView select_list = (ListView) findViewById(R.id.select_list);
        select_list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss is called before the callback, so the dialog is already closing when the
                // listener runs.
                dismiss();
                // The listener must be non-null, and position indexes into the names list.
                listener.onItemClick(parent, view, position, id);
            }
        });
        Button select_cancel = (Button) findViewById(R.id.select_cancel);
        select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
