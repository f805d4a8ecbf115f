/*
 * Sends the entered name and password as request 11001 and expects a User in the response. On
 * success it stores the user in UserManager, returns RESULT_OK and closes. On error it shows the
 * message in a toast and stays open for another try.
 */
package com.zhongsou.priritor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zhihuihainan.R;
import com.zhongsou.priritor.bases.BaseActivity;
import com.zhongsou.priritor.module.User;
import com.zhongsou.priritor.ui.ToastHelper;
import com.zhongsou.priritor.utils.UserManager;

import net.HttpRequest;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        nameInput = (EditText) findViewById(R.id.et_name);
        passwordInput = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // User.class tells the request how to parse the response, and onHttpResponse casts it back
        // to that type.
        HttpRequest request = new HttpRequest(11001, this, User.class);
        request.put("name", nameInput.getText().toString().trim());
        // The name is trimmed but the password is not, so spaces in the password are sent exactly
        // as typed.
        request.put("password", passwordInput.getText().toString());
        requestManager.doRequest(request);
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        UserManager.getInstance().setUser((User) request.getResponse());
        // A caller that used startActivityForResult sees RESULT_OK only on this path; leaving with
        // back gives the platform default, RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onHttpError(HttpRequest request) {
        ToastHelper.makeText(this, request.getError().getMessage(), Toast.LENGTH_SHORT);
        ToastHelper.show();
    }
}
