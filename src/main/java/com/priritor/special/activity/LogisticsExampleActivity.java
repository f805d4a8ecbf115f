/*
 * Shows an example picture with a caption, both chosen by the caller. invoke puts infoType and
 * userDesc into the intent, and onCreate reads them back under the same keys.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhihuihainan.R;
import com.zhongsou.priritor.bases.BaseActivity;

public class LogisticsExampleActivity extends BaseActivity {
    public static void invoke(Activity activity, int infoType, String userDesc) {
        activity.startActivity(new Intent(activity, LogisticsExampleActivity.class).putExtra("infoType", infoType)
                .putExtra("userDesc", userDesc));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // infoType 1 picks the person example; any other value, including the default 0 when the
        // extra is absent, picks the company example.
        setContentView(R.layout.logistics_example_layout);
        ((TextView) findViewById(R.id.tv_desc)).setText(getIntent().getStringExtra("userDesc"));
        ((ImageView) findViewById(R.id.iv_example)).setImageResource(getIntent().getIntExtra("infoType", 0) == 1
                ? R.drawable.example_person : R.drawable.example_company);
    }
}
