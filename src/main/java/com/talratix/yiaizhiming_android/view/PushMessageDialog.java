/*
 * Shows a list of PushMeMessage items as a full-screen dialog, one page per message in a
 * ViewPager. newInstance puts the list in the arguments, onCreate reads it back, and onCreateView
 * builds one PushMessageFragment per message in list order, so a page index and a list index
 * always point at the same message. Clicks on the close, detail, previous and next views reach
 * onViewClicked through the binding object, which also fills the view fields; onDestroyView
 * releases them. refreshLeftRightButtons shows or hides the previous and next buttons after every
 * page change.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.PushMeMessage;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class PushMessageDialog extends DialogFragment {

    List<PushMeMessage> pushMeMessages;
    List<PushMessageFragment> fragmentList;


    RelativeLayout pushmessageDetail;
    ImageButton pushmessageClose;
    ImageButton pushmessagePre;
    ViewPager pushmessageViewpager;
    ImageButton pushmessageNext;
    Unbinder unbinder;

    /**
     * The list travels as a Serializable argument so the dialog can be recreated with the same
     * messages; create instances only through this method, because onCreate expects the "list"
     * argument to be present.
     */
    public static PushMessageDialog newInstance(ArrayList<PushMeMessage> pushMeMessages){
        Bundle bundle =new Bundle();
        bundle.putSerializable("list",pushMeMessages);
        PushMessageDialog pushMessageDialog=new PushMessageDialog();
        pushMessageDialog.setArguments(bundle);
        return pushMessageDialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushMeMessages=(List<PushMeMessage>) getArguments().get("list");
        // The full-screen style must be set here, before the dialog window is built, or it has no
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.dialog_pushmessage,null);
        unbinder=ButterKnife.bind(this,view);
        // The page fragments are rebuilt each time the view is created, so a recreated view starts
        // from a fresh set.
        fragmentList = new ArrayList<>();
        for (PushMeMessage pushMeMessage: pushMeMessages) {
            fragmentList.add(PushMessageFragment.newInstance(pushMeMessage));
        }
        // This listener fires for swipes and for setCurrentItem calls alike, so the buttons follow
        // the page however it changes.
        pushmessageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshLeftRightButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // The child fragment manager is used because the pages are fragments nested inside this
        // dialog fragment.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        pushmessageViewpager.setAdapter(viewPagerAdapter);
        // No page-selected event arrives for the first page, so the buttons are set once here for
        // item 0.
        refreshLeftRightButtons();
        return view;
    }

    /**
     * Hides the previous button on the first page and the next button on the last; with a single
     * message both are hidden. For three messages, item 0 shows only next, item 1 shows both, and
     * item 2 shows only previous.
     */
    private void refreshLeftRightButtons() {
        if(fragmentList.size()==1){
            pushmessagePre.setVisibility(View.INVISIBLE);
            pushmessageNext.setVisibility(View.INVISIBLE);
        }else {
            if (pushmessageViewpager.getCurrentItem() == 0) {
                pushmessagePre.setVisibility(View.INVISIBLE);
                pushmessageNext.setVisibility(View.VISIBLE);
            } else if (pushmessageViewpager.getCurrentItem() == fragmentList.size() - 1) {
                pushmessagePre.setVisibility(View.VISIBLE);
                pushmessageNext.setVisibility(View.INVISIBLE);
            } else {
                pushmessagePre.setVisibility(View.VISIBLE);
                pushmessageNext.setVisibility(View.VISIBLE);
            }
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and removes the click listeners; the binding throws if it
        // is unbound a second time.
        unbinder.unbind();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pushmessage_close:
                dismiss();

                break;
            case R.id.pushmessage_detail:
                // The current page index is used directly as an index into pushMeMessages, which
                // is valid only while both lists keep the same order and size; an empty list has
                // no page to show.
                if (pushMeMessages.size() > 0) showDetailActivity(pushMeMessages.get(pushmessageViewpager.getCurrentItem()));
                break;
            case R.id.pushmessage_pre:
                pushmessageViewpager.setCurrentItem(pushmessageViewpager.getCurrentItem() - 1);
                refreshLeftRightButtons();
                break;
            case R.id.pushmessage_next:
                pushmessageViewpager.setCurrentItem(pushmessageViewpager.getCurrentItem() + 1);
                refreshLeftRightButtons();
                break;
            default:
                break;
        }
    }

    /**
     * 个人简介
     */
    public void showDetailActivity(PushMeMessage pushMeMessage) {
        Intent intent = new Intent(getActivity(), ShowDetailsActivity.class);
        // The detail screen receives the message id under the key "uid".
        intent.putExtra("uid", pushMeMessage.getId());
        startActivity(intent);

    }
}
