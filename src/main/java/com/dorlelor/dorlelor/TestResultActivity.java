package com.dorlelor.dorlelor;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorlelor.dorlelor.Model.Result;
import com.github.mikephil.charting.data.Entry;
import com.dorlelor.dorlelor.databinding.ActivityTestresultBinding;
import com.dorlelor.dorlelor.databinding.ItemZongheBinding;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 检测结果页，也是 activity_testresult / item_zonghe 绑定的 viewModel。
 * 结果由 "result" 传入（Result 的 JSON）；没有时各项显示 0。
 */
public class TestResultActivity extends AppCompatActivity {

    private static final List<String> LABELS = Arrays.asList("水分", "油脂", "纹理", "皱纹", "肤色", "色素", "敏感", "毛孔");

    private ActivityTestresultBinding binding;
    private Result result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, bririvio.newlife.R.layout.activity_testresult);
        binding.setViewModel(this);
        String json = getIntent().getStringExtra("result");
        result = TextUtils.isEmpty(json) ? new Result() : new Gson().fromJson(json, Result.class);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        binding.back.setOnClickListener(close);
        binding.finsh.setOnClickListener(close);
        binding.zonghe.again.setOnClickListener(close); // 再测一次：回到其下的检测画面 DorleLorActivity
        showResult();
    }

    public Result getResult() {
        return result;
    }

    private void showResult() {
        double[] values = {result.getWaterDegreeValue(), result.getOilValue(), result.getTextureValue(),
                result.getWrinkleValue(), result.getSkinColorValue(), result.getPigmentValue(),
                result.getInflammationValue(), result.getPoreSizeValue()};

        //综合：雷达图、各项、分数、肌肤年龄
        ItemZongheBinding zonghe = binding.zonghe;
        TextView[] items = {zonghe.shuifen, zonghe.youzhi, zonghe.wenli, zonghe.zhouwen,
                zonghe.fuse, zonghe.sesu, zonghe.mingan, zonghe.maokong};
        //单项
        TextView[] tabs = {binding.shuifen, binding.y1t, binding.w1t, binding.z1t,
                binding.f1t, binding.s1t, binding.m1t, binding.mkt};
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            String text = LABELS.get(i) + " " + Math.round(values[i]);
            items[i].setText(text);
            tabs[i].setText(text);
            entries.add(new Entry((float) values[i]));
        }
        zonghe.radarchat.setData(entries, LABELS);
        zonghe.fenshu.setText(String.valueOf(Math.round(result.getCompositeScore())));
        zonghe.age.setText(TextUtils.isEmpty(result.getMathAge()) ? String.valueOf(result.getRealAge()) : result.getMathAge());
    }
}
