/*
 * View holder that looks up the main screen's pager and five radio buttons by id, once, when bind
 * is called on the inflated root.
 */
package com.elnovia.learn.databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.viewpager2.widget.ViewPager2;

import com.elnovia.learn.R;

/**
 * Binding for res/layout/activity_main.xml, written by hand in the shape of a generated one.
 */
public final class ActivityMainBinding {

    public final ViewPager2 mainPage;
    public final RadioButton rbOne;
    public final RadioButton rbTwo;
    public final RadioButton rbElnovia;
    public final RadioButton rbThree;
    public final RadioButton rbMy;

    private ActivityMainBinding(View rootView) {
        // findViewById returns null for an id that is absent from the layout, so a field is left
        // null in that case rather than failing here.
        mainPage = rootView.findViewById(R.id.main_page);
        rbOne = rootView.findViewById(R.id.rb_one);
        rbTwo = rootView.findViewById(R.id.rb_two);
        rbElnovia = rootView.findViewById(R.id.rb_elnovia);
        rbThree = rootView.findViewById(R.id.rb_three);
        rbMy = rootView.findViewById(R.id.rb_my);
    }

    public static ActivityMainBinding bind(View rootView) {
        return new ActivityMainBinding(rootView);
    }
}
