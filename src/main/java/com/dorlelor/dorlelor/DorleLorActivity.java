package com.dorlelor.dorlelor;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorlelor.dorlelor.databinding.ActivityTestBinding;

/**
 * 皮肤检测：四个画面（额头、脸颊、眼尾、色素）显示检测仪拍到的图像；点“结果”打开检测结果页。
 * 首页传入 token。
 */
public class DorleLorActivity extends AppCompatActivity {

    private ActivityTestBinding binding;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, bririvio.newlife.R.layout.activity_test);
        token = getIntent().getStringExtra("token");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DorleLorActivity.this, TestResultActivity.class);
                intent.putExtra("token", token);
                startActivity(intent);
            }
        });
    }
}
