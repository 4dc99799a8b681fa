package com.zaltevio.music.currentAdapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

    public MainPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        arr.put(ONE, new HomeFragment());
        arr.put(TWO, new SeekAdviceFragment());
        arr.put(THREE, new MyFragment());
    }

    public void OnItemClickListener() {

        // Keys are 0..size-1, so the index doubles as the key. Only the home and "my" pages
        // receive the call.
        for (int i = 0; i < arr.size(); i++) {

            if (arr.get(i) instanceof HomeFragment) {
                ((HomeFragment) arr.get(i)).OnItemClickListener();
            } else if (arr.get(i) instanceof MyFragment) {
                ((MyFragment) arr.get(i)).OnItemClickListener();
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
