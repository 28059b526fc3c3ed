/*
 * Shows the managers passed in the managerList intent extra. Tapping one opens LoginActivity with
 * that entry's dealer id and password in the name and password extras. The activity then finishes
 * itself, so back does not return to the list.
 */
package bririvio.newlife.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.List;

import bririvio.newlife.R;
import bririvio.newlife.base.BaseActivity;
import bririvio.newlife.model.ManagerBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The list field is used in getIntentData right after super.onCreate, so injection has to be done
 * by the time that call returns.
 */
@ContentView(R.layout.activity_manger_list)
public class ManagerListActivity extends BaseActivity {


    private ManagerAdapter adapter;
    List<ManagerBean.Result> managerList;

    @ViewInject(R.id.manager_list)
    RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntentData();
    }

    private void getIntentData() {
        // Unchecked cast: the extra must be a Serializable List of ManagerBean.Result.
        managerList= (List<ManagerBean.Result>) getIntent().getSerializableExtra("managerList");
        adapter=new ManagerAdapter(managerList, this, new ManagerAdapter.OnItemClickListener() {
            @Override
            public void itemClickListener(ManagerBean.Result result) {
                Intent intent = new Intent(ManagerListActivity.this, LoginActivity.class);
                intent.putExtra("name",result.getDealerid());
                intent.putExtra("password",result.getPassword());
                startActivity(intent);
                ManagerListActivity.this.finish();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        // Draws a light grey divider between rows.
        list.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#eeeeee")));
        list.setAdapter(adapter);
    }


}
