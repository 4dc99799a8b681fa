package com.zaltevio.music.currentAdapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zaltevio.music.currentFragment.MyFragment;
import com.zaltevio.music.fragment.HomeFragment;
import com.zaltevio.music.fragment.SeekAdviceFragment;

/**
 * Three fixed pages, keyed 0, 1 and 2 by ONE, TWO and THREE.
 */
public class MainPager2Adapter extends FragmentStateAdapter {

    public static int ONE = 0;
    public static int TWO = 1;
    public static int THREE = 2;

    /**
     * Static, so every adapter instance shares one map; each constructor call replaces all three
     * entries with new fragments.
     */
    private static final SparseArray<Fragment> arr = new SparseArray<>();
    private final FragmentManager fragmentManager;

    public MainPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        arr.put(ONE, new HomeFragment());
        arr.put(TWO, new SeekAdviceFragment());
        arr.put(THREE, new MyFragment());
    }

    public void OnItemClickListener() {

        // The pages the pager holds, also those it restored with a recreated activity. Only the
        // home and "my" pages receive the call.
        for (Fragment fragment : fragmentManager.getFragments()) {

            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).OnItemClickListener();
            } else if (fragment instanceof MyFragment) {
                ((MyFragment) fragment).OnItemClickListener();
            }
        }
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance, so a page is never freshly built here.
        return arr.get(position);
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

}
