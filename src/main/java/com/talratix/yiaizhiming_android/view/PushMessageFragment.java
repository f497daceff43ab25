/*
 * Displays one PushMeMessage as a profile page: a photo banner, name, age, id, recommendation
 * text, the wx and qq values, and a row of labels. newInstance stores the message in the arguments
 * and onCreate reads it back. onCreateView then binds the views, fills them from the message and
 * builds the labels. Tapping the wx or qq text copies it to the clipboard.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.donkingliang.labels.LabelsView;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.PushMeMessage;
import com.talratix.yiaizhiming_android.util.AlbumGlideImageLoader;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PushMessageFragment extends Fragment {
    PushMeMessage pushMeMessage;

    SquareBanner pushmeBanner;
    TextView pushmeName;
    TextView pushmeAge;
    TextView pushmeUid;
    TextView pushmeShuoshuo;
    TextView pushmeTuijian;
    TextView pushmeWX;
    TextView pushmeQQ;
    LabelsView pushmeLabels;
    Unbinder unbinder;

    public static PushMessageFragment newInstance(PushMeMessage pushMeMessage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", pushMeMessage);
        PushMessageFragment pushMessageFragment = new PushMessageFragment();
        pushMessageFragment.setArguments(bundle);
        return pushMessageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This expects the "message" argument that newInstance sets.
        pushMeMessage = (PushMeMessage) getArguments().get("message");
    }

    /**
     * Builds the labels in a fixed order from the message fields. Sex 0 gives the first label and
     * any other value gives the second; city and education are added only when non-empty; married
     * values 0, 1 and 2 each map to a label, and any other value adds none. For example, sex 1, an
     * empty city, height 170, weight 60 and married 5 give the second sex label, then "170cm" and
     * "60kg", with no city or marital label.
     */
    private void refreshLabels() {
        List<String> list = new ArrayList<>();
        list.add(pushMeMessage.getSex() == 0 ? "女" : "男");
        if (!TextUtils.isEmpty(pushMeMessage.getCityName())) {
            list.add(pushMeMessage.getCityName());
        }
        list.add(pushMeMessage.getHeight() + "cm");
        list.add(pushMeMessage.getWeight() + "kg");
        String m = null;
        switch (pushMeMessage.getMarried()) {
            case 0:
                m = "未婚";
                break;
            case 1:
                m = "离异";
                break;
            case 2:
                m = "丧偶";
                break;

        }
        if (m != null) {
            list.add(m);
        }
        if (!TextUtils.isEmpty(pushMeMessage.getEducation())) {
            list.add(pushMeMessage.getEducation());
        }
        // Income is appended as stored after a fixed prefix, with no unit or formatting.
        list.add("月收入"+pushMeMessage.getIncome());
        list.add(pushMeMessage.getIskid() == 0 ? "无孩子" : "有孩子");
        list.add(pushMeMessage.getIshouse() == 0 ? "未购房" : "已购房");
        list.add(pushMeMessage.getIscar() == 0 ? "未购车" : "已购车");
        pushmeLabels.setLabels(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pushmessage, null);
        unbinder = ButterKnife.bind(this, view);
        pushmeBanner.setImageLoader(new AlbumGlideImageLoader());
        // The banner gets a one-item list that holds only the message photo.
        ArrayList<String> images = new ArrayList<>();
        images.add(pushMeMessage.getPhoto());
        pushmeBanner.setImages(images);
        pushmeBanner.start();
        pushmeName.setText(pushMeMessage.getNickname());
        pushmeAge.setText(pushMeMessage.getAge()+"岁");
        pushmeTuijian.setText(pushMeMessage.getRecomdes());
        pushmeUid.setText("ID："+pushMeMessage.getId());
        pushmeWX.setText(pushMeMessage.getWx());
        pushmeQQ.setText(pushMeMessage.getQq());
        // The text is read at click time, and empty text copies nothing.
        pushmeQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(pushmeQQ.getText())){
                    copy( pushmeQQ.getText().toString());

                }
            }
        });
        pushmeWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(pushmeWX.getText())){
                    copy( pushmeWX.getText().toString());

                }
            }
        });
        refreshLabels();
        return view;
    }

    /**
     * Returns true after setting the clipboard and showing a toast. Any exception, such as
     * getActivity returning null after detach, is caught and yields false with no toast.
     */
    private boolean copy(String text) {
        try {
            ClipboardManager cmb = (ClipboardManager) getActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            cmb.setPrimaryClip(clip);
            ToastUtil.show("已复制到剪贴板");

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
