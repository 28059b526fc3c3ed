/*
 * Wheel adapter over a list of strings that returns each entry as that item's text.
 */
package bririvio.newlife.view.goalmanagement;

import android.content.Context;

import java.util.List;

public class LeaveTimeWheelAdapter extends ListWheelAdapter<String> {
    protected LeaveTimeWheelAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // An index outside the list, or a null entry, gives null text instead of throwing.
        if (index >= 0 && index < mList.size()) {
            String time = mList.get(index);
            if (time != null) {
                return time.toString();
            }
        }
        return null;
    }
}
