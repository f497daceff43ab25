/*
 * Binds the views of a ShowFragment layout into the fragment's fields and routes clicks on three
 * menu buttons to the fragment's single onViewClicked handler. unbind undoes this. The constructor
 * looks up each view by id under the source view through the Butter Knife Utils helpers, which
 * throw if a view is missing or has the wrong type. The three clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners after it has cleared the
 * fragment's fields. unbind works once: it clears the target reference first, so a second call
 * throws.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.view.HorizontalTextView;

public class ShowFragment_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and cleared by unbind; a null value is how unbind detects that
     * the bindings were already cleared.
     */
    private ShowFragment target;

    /**
     * The click views are held here as well as in the fragment fields, because unbind nulls those
     * fields before it removes these listeners.
     */
    private View sexAllClickView;

    private View sexMaleClickView;

    private View sexFemaleClickView;

    public ShowFragment_ViewBinding(final ShowFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.menuButton = Utils.findRequiredViewAsType(source, R.id.show_menu, "field 'menuButton'", FloatingActionMenu.class);

        View view;
        // The lookup and the cast are two steps so that one view reference serves both the typed
        // field and the listener; the description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.menu_all, "field 'sexAllButton' and method 'onViewClicked'");
        target.sexAllButton = Utils.castView(view, R.id.menu_all, "field 'sexAllButton'", FloatingActionButton.class);
        sexAllClickView = view;

        // All three buttons call the same onViewClicked, so the fragment must tell them apart by
        // the clicked view, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });


        view = Utils.findRequiredView(source, R.id.menu_male, "field 'sexMaleButton' and method 'onViewClicked'");
        target.sexMaleButton = Utils.castView(view, R.id.menu_male, "field 'sexMaleButton'", FloatingActionButton.class);
        sexMaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.menu_female, "field 'sexFemaleButton' and method 'onViewClicked'");
        target.sexFemaleButton = Utils.castView(view, R.id.menu_female, "field 'sexFemaleButton'", FloatingActionButton.class);
        sexFemaleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.renzhengNewView = Utils.findRequiredViewAsType(source, R.id.tablayout_renzheng_new, "field 'renzhengNewView'", ImageView.class);
        target.gonggaoLayout = Utils.findRequiredViewAsType(source, R.id.gonggao_layout, "field 'gonggaoLayout'", LinearLayout.class);
        target.gonggaoHorizontalView = Utils.findRequiredViewAsType(source, R.id.gonggao_scrollview, "field 'gonggaoHorizontalView'", HorizontalTextView.class);
    }

    @Override
    public void unbind() {
        ShowFragment target = this.target;
        // A second unbind, or an unbind after the target was cleared, fails here instead of
        // touching null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.menuButton = null;
        target.sexAllButton = null;
        target.sexMaleButton = null;
        target.sexFemaleButton = null;
        target.renzhengNewView = null;
        target.gonggaoLayout = null;
        target.gonggaoHorizontalView = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so these
        // views no longer point back to it.
        sexAllClickView.setOnClickListener(null);
        sexAllClickView = null;

        sexMaleClickView.setOnClickListener(null);
        sexMaleClickView = null;

        sexFemaleClickView.setOnClickListener(null);
        sexFemaleClickView = null;
    }
}
