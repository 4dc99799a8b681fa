/*
 * Backs a ViewPager2 with three fragments created once in the constructor and handed out by
 * position from a SparseArray. closePlayer reaches the page fragments through the activity's
 * fragment manager rather than through that array.
 */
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
 * Three fixed pages, keyed 0, 1 and 2 by HOME, ADVICE and MINE.
 */
public class MainPager2Adapter extends FragmentStateAdapter {

    public static int HOME = 0;
    public static int ADVICE = 1;
    public static int MINE = 2;

    /**
     * Static, so all adapter instances share it; each construction replaces the three entries with
     * new fragments.
     */
    private static final SparseArray<Fragment> arr = new SparseArray<>();
    private final FragmentManager fragmentManager;

    public MainPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        fragmentManager = fragmentActivity.getSupportFragmentManager();
        arr.put(HOME, new HomeFragment());
        arr.put(ADVICE, new SeekAdviceFragment());
        arr.put(MINE, new MyFragment());
    }

    public void closePlayer() {

        // The pages the pager holds, also those it restored with a recreated activity. Only the
        // home and "my" pages receive the call.
        for (Fragment fragment : fragmentManager.getFragments()) {

            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).closePlayer();
            } else if (fragment instanceof MyFragment) {
                ((MyFragment) fragment).closePlayer();
            }
        }
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance made in the constructor, not a new fragment on each call.
        return arr.get(position);
    }

    @Override
    public int getItemCount() {
        // Three after construction, since 0, 1 and 2 are the only keys put.
        return arr.size();
    }

}
