/*
 * Shows a dialog with a title and message given to the constructor. onCreate sets the layout,
 * binds the views with ButterKnife and fills in the texts, and both the cancel and close views
 * dismiss it.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talratix.yiaizhiming_android.R;

public class GMDialog extends Dialog {

    @BindView(R.id.gm_close)
    ImageView gmClose;
    @BindView(R.id.gm_title)
    TextView gmTitle;
    @BindView(R.id.gm_content)
    TextView gmContent;

    @BindView(R.id.gm_cancel)
    TextView gmCancel;

    String title;
    String content;

    public GMDialog(Context context, String title, String content) {
        super(context, R.style.Dialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_gm);
        // Binding has to follow setContentView, because the annotated fields are looked up in the
        // dialog's content.
        ButterKnife.bind(this);
        gmTitle.setText(title);
        gmContent.setText(content);
    }

    /**
     * Both ids lead to the same dismiss, and no result is reported to the caller.
     */
    @OnClick({R.id.gm_cancel, R.id.gm_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gm_cancel:
                dismiss();
                break;
            case R.id.gm_close:
                dismiss();
                break;
        }
    }
}
