// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting), which Maven Central does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * 雷达图：每个数据点一条轴，画 5 层网格、轴名和数据多边形。轴的满值为 100（数据更大时取最大值）。
 */
public class RadarChart extends View {

    private static final int WEB_LEVELS = 5;

    private final List<Entry> entries = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        this(context, null);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.LTGRAY);
        webPaint.setStrokeWidth(density);
        dataPaint.setColor(Color.parseColor("#FF6A8C"));
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(12 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置数据，labels 与 entries 一一对应
     */
    public void setData(List<Entry> entries, List<String> labels) {
        // Takes the points and their axis names directly; MPAndroidChart's RadarChart is instead
        // fed a RadarData through setData and gets its axis names from the XAxis value formatter.
        this.entries.clear();
        this.entries.addAll(entries);
        this.labels.clear();
        this.labels.addAll(labels);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = entries.size();
        // Fewer than three points draw nothing here, not even text, whereas MPAndroidChart's Chart
        // draws its no-data text whenever no data has been set.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - labelPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // The scale here never drops below 100, and negative values are drawn at the centre;
        // MPAndroidChart's RadarChart instead fits its y axis to the data's own minimum and
        // maximum.
        float max = 100f;
        for (Entry e : entries) {
            max = Math.max(max, e.getY());
        }
        double step = 2 * Math.PI / count;

        // 网格
        for (int level = 1; level <= WEB_LEVELS; level++) {
            float r = radius * level / WEB_LEVELS;
            Path web = new Path();
            for (int i = 0; i < count; i++) {
                float x = (float) (cx + r * Math.sin(step * i));
                float y = (float) (cy - r * Math.cos(step * i));
                if (i == 0) {
                    web.moveTo(x, y);
                } else {
                    web.lineTo(x, y);
                }
            }
            web.close();
            canvas.drawPath(web, webPaint);
        }
        // 轴和轴名
        for (int i = 0; i < count; i++) {
            float x = (float) (cx + radius * Math.sin(step * i));
            float y = (float) (cy - radius * Math.cos(step * i));
            canvas.drawLine(cx, cy, x, y, webPaint);
            if (i < labels.size()) {
                float lx = (float) (cx + (radius + labelPaint.getTextSize()) * Math.sin(step * i));
                float ly = (float) (cy - (radius + labelPaint.getTextSize()) * Math.cos(step * i));
                canvas.drawText(labels.get(i), lx, ly + labelPaint.getTextSize() / 3, labelPaint);
            }
        }
        // 数据
        Path data = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius * Math.max(0f, entries.get(i).getY()) / max;
            float x = (float) (cx + r * Math.sin(step * i));
            float y = (float) (cy - r * Math.cos(step * i));
            if (i == 0) {
                data.moveTo(x, y);
            } else {
                data.lineTo(x, y);
            }
        }
        data.close();
        dataPaint.setStyle(Paint.Style.FILL);
        dataPaint.setAlpha(100);
        canvas.drawPath(data, dataPaint);
        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setAlpha(255);
        canvas.drawPath(data, dataPaint);
    }
}
