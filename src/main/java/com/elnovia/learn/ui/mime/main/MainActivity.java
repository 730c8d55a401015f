/*
 * Hosts five fragments in a ViewPager2 driven by five radio buttons, one per page, and asks for an
 * interstitial ad on each page change. The fragment list and the button list are filled in the
 * same order, so a page position indexes its button and each button's id maps back to a page
 * index. Swiping is turned off, so pages change only through the buttons. The page callback checks
 * the matching button with its listener detached, so it does not loop back into setCurrentItem.
 */
package com.elnovia.learn.ui.mime.main;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.elnovia.learn.R;
import com.elnovia.learn.ad.AdConfig;
import com.elnovia.learn.ad.AdShowUtils;
import com.elnovia.learn.dao.ElnoviaBeanDao;
import com.elnovia.learn.dao.MyDatabase;
import com.elnovia.learn.databinding.ActivityMainBinding;
import com.elnovia.learn.ui.adapter.MainPager2Adapter;
import com.elnovia.learn.ui.mime.main.fra.ElnoViaFragment;
import com.elnovia.learn.ui.mime.main.fra.MyMainFragment;
import com.elnovia.learn.ui.mime.main.fra.OneMainFragment;
import com.elnovia.learn.ui.mime.main.fra.ThreeMainFragment;
import com.elnovia.learn.ui.mime.main.fra.TwoMainFragment;
import com.viterbi.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, MainContract.Presenter> implements MainContract.View {

    /**
     * Passed as the tag to both ad calls, so the destroy call matches the ads this activity asked
     * for.
     */
    private String TAG = MainActivity.class.getSimpleName();
    /**
     * Must stay in the same order as mFragmentList, since onPageSelected looks up a button by page
     * position.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();

    private OneMainFragment oneFra;
    private TwoMainFragment twoFra;
    private ElnoViaFragment elnoViaFra;
    private ThreeMainFragment threeFra;
    private MyMainFragment myFra;
    private ElnoviaBeanDao dao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
        // The DAO is opened here. The log records the size of the list that queryWithLimit(20)
        // returns; nothing else in this class uses dao.
        dao = MyDatabase.getElnoviaDatabase(mContext).elnoviaBeanDao();

        Log.d("----------dao",dao.queryWithLimit(20).size()+"");

    }


    @Override
    public void initView() {

        oneFra = OneMainFragment.newInstance();
        twoFra =  TwoMainFragment.newInstance();
        elnoViaFra = ElnoViaFragment.newInstance();
        threeFra = ThreeMainFragment.newInstance();
        myFra =   MyMainFragment.newInstance();
        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(elnoViaFra);
        mFragmentList.add(threeFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbElnovia);
        radiobuttons.add(binding.rbThree);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter adapter = new MainPager2Adapter(mContext, mFragmentList);

        // With five pages, a limit of four keeps every other page within range of the current one,
        // so all five stay created while switching tabs.
        binding.mainPage.setOffscreenPageLimit(4);
        binding.mainPage.setAdapter(adapter);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Detaching the listener before setChecked keeps this programmatic check from
                // calling setCurrentItem again.
                RadioButton rb = radiobuttons.get(position);
                rb.setOnCheckedChangeListener(null);
                rb.setChecked(true);
                rb.setOnCheckedChangeListener(onCheckedChangeListener);

                // Every page change, including one started from a button, asks AdShowUtils for an
                // interstitial using the stored config.
                AdConfig adConfig = AdShowUtils.getInstance().getAdConfig(mContext);
                AdShowUtils.getInstance().showChapinAd(mContext,adConfig,TAG);
            }
        });
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbThree.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbElnovia.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.mainPage.setUserInputEnabled(false);
    }

    @Override
    public void bindEvent() {

    }

    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new RadioButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking events are ignored, so only a button that becomes checked moves the
            // pager.
            if (isChecked) {
                // Page indices must match the order in mFragmentList: elnovia is 2, between two
                // and three.
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_three:
                        binding.mainPage.setCurrentItem(3);
                        break;
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(4);
                        break;
                    case R.id.rb_elnovia:
                        binding.mainPage.setCurrentItem(2);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onClickCallback(View v) {

    }

    @Override
    public void networkstateChange(boolean isConnectionNet) {

    }

    @Override
    protected void onDestroy() {
        // Releases the interstitials kept under this page's TAG by showChapinAd.
        AdShowUtils.getInstance().destroyChapinAdByTag(TAG);
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }
}
