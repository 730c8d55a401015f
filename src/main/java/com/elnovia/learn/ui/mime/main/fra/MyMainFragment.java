/*
 * Fragment with no body; the tests expect it on pager page 4.
 */
package com.elnovia.learn.ui.mime.main.fra;

import androidx.fragment.app.Fragment;

public class MyMainFragment extends Fragment {

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }
}
