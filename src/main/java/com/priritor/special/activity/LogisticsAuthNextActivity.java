/*
 * Collects a company name on top of the personal details carried in a serialized UserTypeBean,
 * then submits them together as one authentication request. invoke starts the screen with the bean
 * under the key "USERTYPEBEAN", and onCreate reads it back under the same key. A tap on the submit
 * button builds the request and sends it through the shared request manager. On success the screen
 * sends a broadcast and closes; on error it shows the error message in a toast and stays open.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.priritor.special.models.LogisticsHomeInfo;
import com.zhihuihainan.R;
import com.zhongsou.priritor.bases.BaseActivity;
import com.zhongsou.priritor.ui.ToastHelper;

import net.HttpRequest;
import requests.AuthRequest;

public class LogisticsAuthNextActivity extends BaseActivity implements View.OnClickListener {
    private LogisticsHomeInfo.UserTypeBean userType;
    private EditText companyInput;

    public static void invoke(Activity activity, LogisticsHomeInfo.UserTypeBean userTypeBean) {
        activity.startActivity(new Intent(activity, LogisticsAuthNextActivity.class)
                .putExtra("USERTYPEBEAN", userTypeBean));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_auth_next_layout);
        // The extra must be put under exactly this key, as invoke does; if it is missing, userType
        // is null and the first tap on submit throws a NullPointerException.
        userType = (LogisticsHomeInfo.UserTypeBean) getIntent().getSerializableExtra("USERTYPEBEAN");
        companyInput = (EditText) findViewById(R.id.et_company);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AuthRequest request = new AuthRequest(50023, this);
        request.prepare();
        // The id becomes a string by concatenation with "", the company text is trimmed, and the
        // unused positional slots are filled with empty strings; prepare() runs before this call.
        request.setParams("", userType.getId() + "", userType.getInputPhoto(), userType.getInputName(),
                userType.getInputCard(), companyInput.getText().toString().trim(), "", "", "", "", "", "", "", "");
        requestManager.doRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // The broadcast is sent before finish, so any receiver registered for this action hears of
        // the success while the screen is still closing.
        sendBroadcast(new Intent("action_flush_yuntong_home_data"));
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        ToastHelper.makeText(this, request.getError().getMessage(), Toast.LENGTH_SHORT);
        ToastHelper.show();
    }
}
