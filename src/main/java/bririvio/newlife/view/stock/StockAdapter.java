/*
 * Binds stock rows showing item id, title, inventory and warning level, and tints the inventory
 * count by how it compares with the warning level. In mode 1 a row tap opens a dialog that takes a
 * numeric safe stock value, and entries over 9999 are rolled back. The confirm button passes the
 * item id and the field's text to the OnItemClickListener given at construction.
 */
package bririvio.newlife.view.stock;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.model.StockBean;
import bririvio.newlife.utils.ToastUtil;
import bririvio.newlife.utils.ToolString;

public class StockAdapter extends RecyclerView.Adapter<StockAdapter.StockHolder> {

    private List<StockBean.Result> data;
    Context context;
    AlertDialog dialog;

    /**
     * Holds the last accepted dialog input. As an adapter field, it carries over from one dialog
     * to the next.
     */
    String num;
    OnItemClickListener clickListener = null;
    /**
     * Only mode 1 makes rows tappable.
     */
    int mode;

    public StockAdapter(Context context, List<StockBean.Result> data, int mode, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.clickListener = listener;
        this.mode = mode;
    }

    @Override
    public StockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockHolder(LayoutInflater.from(context).inflate(R.layout.item_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(final StockHolder holder, final int position) {
        holder.code.setText(ToolString.setNUllText(data.get(position).getMaterielid()));
        holder.name.setText(ToolString.setNUllText(data.get(position).getTitle()));


        // Both values are parsed as ints for the colour choice. A string that is not an int throws
        // NumberFormatException here.
        int count = Integer.valueOf(data.get(position).getInventory());
        int safeCount = Integer.valueOf(data.get(position).getWarning());

        // For example, inventory 0 is red, inventory 10 over warning 5 is black, and inventory 5
        // with warning 5 is orange, since the count must exceed the warning to be black.
        if (count <= 0) {
            holder.count.setTextColor(Color.RED);
        } else {
            if (count > safeCount) {
                holder.count.setTextColor(Color.BLACK);
            } else {
                holder.count.setTextColor(Color.parseColor("#FFC066"));
            }
        }

        holder.count.setText(ToolString.setNUllText(data.get(position).getInventory()));
        holder.safeCount.setText(ToolString.setNUllText(data.get(position).getWarning()));


        if (mode == 1) {
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is the one captured at bind time, so it indexes data as it
                    // stood when the row was bound.
                    dialogShow(position);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return data != null ? data.size() : 0;
    }


    private void dialogShow(final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stock, null);
        final EditText editText = view.findViewById(R.id.dialog_edit);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Input that does not parse as an int throws and is caught, which leaves the
                    // text as typed and num unchanged.
                    int count = Integer.valueOf(s.toString());
                    // Above 9999, num keeps its earlier value and the rewrite below puts it back.
                    // For example, typing a fifth digit after 9999 shows the toast and restores
                    // 9999.
                    if (count > 9999) {
                        ToastUtil.show(editText.getContext(), "您输入的数量超过限制!");
                    } else {
                        num = s.toString();
                    }
                    // The watcher is detached while the text is rewritten, because setText would
                    // otherwise call afterTextChanged again. The cursor is then moved to the end.
                    editText.removeTextChangedListener(this);
                    editText.setText(ToolString.setNUllText(num));
                    editText.setSelection(num.length());
                    editText.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.RIGHT);
        dialog = new AlertDialog.Builder(context)
                .setTitle("修改安全库存")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the field rather than num. The watcher's rewrite normally keeps
                        // the two equal.
                        String inputNumber = editText.getText().toString();
                        clickListener.OnItemClick(data.get(position).getMaterielid(), inputNumber);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnItemClickListener {
        void OnItemClick(String id, String safeCount);
    }


    class StockHolder extends RecyclerView.ViewHolder {
        TextView code;
        TextView name;
        TextView count;
        TextView safeCount;
        View view;

        public StockHolder(View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.item_stock_number);
            name = itemView.findViewById(R.id.item_stock_name);
            count = itemView.findViewById(R.id.item_stock_count);
            safeCount = itemView.findViewById(R.id.item_stock_safe_count);
            view = itemView;
        }
    }
}
