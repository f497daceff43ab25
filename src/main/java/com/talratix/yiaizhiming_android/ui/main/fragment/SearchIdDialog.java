/*
 * Shows a full-screen dialog with a text field and a button that hands the typed text to a
 * listener supplied through newInstance. The keyboard is toggled while the view is built. The
 * dialog does not close itself after a search, which leaves that to the listener.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.talratix.yiaizhiming_android.R;

public class SearchIdDialog extends DialogFragment {
    public static SearchIdDialog newInstance( SearchIdListener searchIdListener) {
        
        // The arguments bundle stays empty; the listener field holds all of the dialog's state.
        Bundle args = new Bundle();
        
        SearchIdDialog fragment = new SearchIdDialog();
        fragment.setArguments(args);
        // The listener is kept only in a field, not in the arguments bundle, so a dialog recreated
        // by the system has a null listener; onCreate closes such a dialog.
        fragment.searchIdListener = searchIdListener;
        return fragment;
    }

    SearchIdListener searchIdListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog);
        // 系统重建的对话框没有搜索监听，点搜索无反应，直接关闭
        if (searchIdListener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        View root = inflater.inflate(R.layout.dialog_searchlayout, null);

        final EditText editText = root.findViewById(R.id.pop_search_edit);
        editText.requestFocus();
        autoFocus();
        Button btn = root.findViewById(R.id.pop_search_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchIdListener != null) {
                    // A null Editable is passed on as an empty string; the text is not trimmed.
                    searchIdListener.onSearch(editText.getText() == null ? "" : editText.getText().toString());
                }
            }
        });


        return root;
    }

    private void autoFocus() {
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing this
        // call hides it instead of opening it.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public interface SearchIdListener {
        void onSearch(String idNum);
    }
}
