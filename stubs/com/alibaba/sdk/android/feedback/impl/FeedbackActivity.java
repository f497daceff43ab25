// Stand-in for Aliyun feedback (com.alibaba.sdk.android.feedback): only the members this app calls.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 反馈页：显示用户昵称和扩展信息，输入反馈后提交
 */
public class FeedbackActivity extends Activity {
    static final String EXTRA_NICK = "nick";
    static final String EXTRA_EXT_INFO = "ext_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        TextView info = new TextView(this);
        info.setText("用户：" + getIntent().getStringExtra(EXTRA_NICK) + "\n" + getIntent().getStringExtra(EXTRA_EXT_INFO));
        final EditText content = new EditText(this);
        content.setHint("请输入反馈内容");
        content.setMinLines(4);
        Button submit = new Button(this);
        submit.setText("提交");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content.getText().toString().trim().isEmpty()) {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Feedback text is never sent anywhere in this stub: it only shows a toast and
                // closes, while the real feedback SDK submits it to its service.
                Toast.makeText(FeedbackActivity.this, "反馈已提交", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        layout.addView(info);
        layout.addView(content);
        layout.addView(submit);
        setContentView(layout);
    }
}
