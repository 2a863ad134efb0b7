/*
 * Turns a ViewPager into an endless ring of fragments. The adapter reports a fixed 10000 pages,
 * and each page maps to the list entry at position modulo the number of fragments, so swiping past
 * the last entry reaches the first. The list lives in the shared da.frags. Adding or deleting an
 * entry refreshes the adapter and jumps to a position that keeps a listed fragment visible.
 * setCurrentItem takes a fragment id, not a position; it recentres the pointer when it is near
 * either end and then moves the shortest way round the ring. Touch and swiping are blocked while
 * the profile's delTicketMode is on and the connection is up.
 */
package com.selnerix.fragments;

import static com.selnerix.statusandroid.MainActivity.da;
import static com.selnerix.statusandroid.MainActivity.mSectionsPagerAdapter;
import static com.selnerix.statusandroid.MainActivity.mViewPager;
import static com.selnerix.statusandroid.MainActivity.mainActivity;
import static com.selnerix.statusandroid.Tools.handleException;
import static com.selnerix.statusandroid.Tools.isRTL;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.note1.myagecalculator.R;
import com.selnerix.statusandroid.Constant;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class MyViewPager extends ViewPager {

    /**
     * True only during the programmatic move inside setCurrentItem(int, boolean); the finally
     * block resets it even when the move throws.
     */
    public boolean disableOnPageChange = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class MyFragmentList {
        /**
         * Number of virtual pages the adapter reports; positions wrap onto the real entries by
         * modulo.
         */
        private static final int ITEMS_MAX_VALUES = 10000;
        ArrayList<MyFragment> frags = new ArrayList<>();

        public MyFragment get(int index) {
            return frags.get(index);
        }

        /**
         * Linear search; returns null when no entry has the id.
         */
        public MyFragment getById(int id) {
            for (int i = 0; i < frags.size(); i++)
                if (frags.get(i).id == id)
                    return frags.get(i);
            return null;
        }

        public int getMaxItems() {
            return ITEMS_MAX_VALUES;
        }

        public int size() {
            return frags.size();
        }

        /**
         * Ignores a fragment whose id is already listed. The id shown before the add is captured
         * first. After the adapter refresh, the pager is placed at size*100 plus that fragment's
         * new index, a position whose remainder modulo size is that index: with 4 entries and the
         * shown fragment at index 1 it lands on 401.
         */
        public void add(MyFragment mf) {
            for (MyFragment f : frags) {
                if (f.id == mf.id)
                    return;
            }
            int capf = -1;
            if (mViewPager != null)
                capf = mViewPager.getCurrentFragment();
            frags.add(mf);
            if (mSectionsPagerAdapter != null) {
                mSectionsPagerAdapter.notifyDataSetChanged();
                mViewPager.setFixed(frags.size() * 100 + getIndex(capf));
            }
        }

        /**
         * Removes only the first entry with the given id, then stops. If that entry was on screen,
         * the position is computed for the entry with id 102 instead. When no such id exists,
         * getIndex gives -1, so with 3 entries left the pager goes to 299, which is index 2, the
         * last entry.
         */
        public void delete(int id) {
            int fragsl = 0;
            int fragid = -1;
            if (mViewPager != null) {
                fragid = mViewPager.getCurrentFragment();
            }
            while (true) {
                if (fragsl >= frags.size())
                    break;
                else {
                    if (frags.get(fragsl).id == id) {
                        frags.remove(fragsl);
                        if (mSectionsPagerAdapter != null) {
                            mSectionsPagerAdapter.notifyDataSetChanged();
                            if (fragid == id) {
                                fragid = 102;
                            }
                            mViewPager.setFixed(frags.size() * 100 + getIndex(fragid));
                        }
                        break;
                    }
                }
                fragsl++;
            }
        }

        /**
         * Position of the id in the list, or -1 when absent.
         */
        public int getIndex(int id) {
            for (int i = 0; i < frags.size(); i++)
                if (frags.get(i).id == id)
                    return i;
            return -1;
        }
    }

    /**
     * Pairs a numeric id with a caption string resource and a fragment object; the adapter uses
     * only that object's class, creating a new instance of it per page.
     */
    public static class MyFragment {
        public Object fragment = null;
        public int ResIdCaption = 0;
        public int id = 0;

        public MyFragment(int id, int ResIdCaption, Object fragment) {
            this.id = id;
            this.ResIdCaption = ResIdCaption;
            this.fragment = fragment;
        }
    }

    /**
     * True while the profile's delTicketMode is on and the connection state is connected; swipes,
     * touches and side page titles are then suppressed.
     */
    public boolean isDelticketLocked() {
        return ((da.mainSettings.prof.delTicketMode) && da.conState == Constant.ConnectionState.connected);
    }

    public MyFragmentList getFrags() {
        return da.frags;
    }

    /**
     * Number of real fragments, not the adapter's virtual page count; all modulo arithmetic below
     * uses this.
     */
    public int getCount() {
        return getFrags().size();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return !isDelticketLocked() && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !isDelticketLocked() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isDelticketLocked() && super.onTouchEvent(event);
    }

    /**
     * Treats the argument as a fragment id and scrolls smoothly; exceptions go to handleException
     * instead of propagating.
     */
    @Override
    public void setCurrentItem(int id) {
        try {
            setCurrentItem(id, true);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Ids not in the list are ignored. fdiff is the distance from the shown index to the target
     * index, folded into at most half a cycle either way so the pager moves the shortest way
     * round. Example with 3 fragments at position 5000 (index 2) and target index 0: fdiff 2
     * exceeds 3/2, becomes -1, and the pager moves to 5001, whose index is 0.
     */
    @Override
    public void setCurrentItem(int id, boolean smoothScroll) {
        try {
            if (this.getFrags().getById(id) != null) {
                // Fragment-Index bestimmen
                int fid = getFrags().getIndex(id);
                // aktuell angezeigte ID bestimmen
                int currId = super.getCurrentItem();
                // Differenz der Fragment-Indizes bestimmen
                int fdiff = currId % this.getCount() - fid;
                int newCurrentId = currId;
                // Ist der Uhrzeiger auf Werte in der Mitte der Maximal-Skala? Falls nicht Uhrzeiger in die Mitte bewegen
                if (!isPointerMid()) {
                    // Plus Kompensation (1 Umlauf der Skala in positive Richtung) abziehen
                    newCurrentId = (da.frags.getMaxItems() + getCount()) / 2;
                    // keep the position of the current fragment, so that fdiff leads to the target
                    newCurrentId -= newCurrentId % getCount() - currId % getCount();
                    // When recentring, the new pointer already shows the current index, so fdiff
                    // is shifted by one cycle here and folded again below. With 3 fragments at
                    // position 2, the new pointer 5001 is adjusted to 5003 (index 2). Target index
                    // 0 gives fdiff 2, shifted to -1, so the pager goes to 5004, index 0.
                    if (fdiff > 0) {
                        fdiff = fdiff - this.getCount();
                    } else {
                        fdiff += this.getCount();
                    }
                }
                // Folds fdiff into at most half a cycle; with 3 fragments, an fdiff of 0 that was
                // shifted to 3 above comes back to 0 here.
                if (Math.abs(fdiff) > this.getCount() / 2) {
                    if (fdiff > 0) {
                        fdiff = fdiff - this.getCount();
                    } else {
                        fdiff += this.getCount();
                    }
                }
                // Umlauf auf Zeiger drauf rechnen
                newCurrentId = newCurrentId - fdiff;
                // Raised just before the move, so it is already set while ViewPager dispatches
                // page-selection callbacks during the call.
                disableOnPageChange = true;
                super.setCurrentItem(newCurrentId, smoothScroll);
            }
        } catch (Exception e) {
            handleException(e);
        } finally {
            disableOnPageChange = false;
        }
    }

    /**
     * Jumps to a raw virtual position without id translation or animation; MyFragmentList uses it
     * after the list changes.
     */
    public void setFixed(int id) {
        super.setCurrentItem(id, false);
    }

    /**
     * Each virtual position creates a new fragment by reflection from the no-argument constructor
     * of the stored object's class; failures are reported and give null.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Class cls = getFrag(position % getFragCount()).fragment.getClass();
            try {
                Constructor con = cls.getConstructor();
                return (Fragment) con.newInstance();
            } catch (Exception e) {
                handleException(e);
            }
            return null;
        }

        @Override
        public int getCount() {
            // Always the fixed virtual range, independent of how many fragments exist.
            return da.frags.getMaxItems();
        }

        public static int getFragCount() {
            return da.frags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The page at the current index is titled with the vehicle number and, unless locked,
            // the driver number. Other pages show their caption with an arrow pointing to the side
            // they lie on, and are blank while locked. Crossing between the first and last index
            // flips the side: with 3 fragments, current index 0 and page index 2, direction starts
            // false and becomes true, giving "<- caption" in left-to-right layouts. Right-to-left
            // layouts swap the arrow.
            String data = "";
            try {
                int fid = position % getFragCount();
                int currId = mViewPager.getCurrentItem() % getFragCount();
                // Kopfzeile setzen
                if (currId == fid) {
                    // Title der aktuellen Seite
                    if (mViewPager.isDelticketLocked())
                        data = mainActivity.getString(R.string.vehicle) + ":" + da.mainSettings.prof.vehno;
                    else
                        data = mainActivity.getString(R.string.vehicle) + ":" + da.mainSettings.prof.vehno
                                + " " + mainActivity.getString(R.string.driver) + ":" + da.curDriverno;
                } else {
                    if (mViewPager.isDelticketLocked())
                        return data;
                    String title = mainActivity.getString(getFrag(fid).ResIdCaption);
                    boolean direction = currId > fid;
                    if ((currId == 0 && fid == getFragCount() - 1) || (currId == getFragCount() - 1 && fid == 0))
                        direction = !direction;
                    if ((direction && !isRTL()) || (!direction && isRTL()))
                        data = "<- " + title;
                    else
                        data = title + " ->";
                }
            } catch (Exception e) {
                handleException(e);
            }
            return data;
        }

        public static MyFragment getFrag(int position) {
            return da.frags.get(position);
        }

    }

    /**
     * True only when the position is more than one cycle away from both ends of the virtual range.
     */
    private boolean isPointerMid() {
        int curid = super.getCurrentItem();

        return curid > this.getCount() && curid < da.frags.getMaxItems() - this.getCount();
    }

    /**
     * Maps the current virtual position back to the id of the entry at that index.
     */
    public int getCurrentFragment() {
        return getFrags().get(getCurrentItem() % getCount()).id;
    }

    /**
     * Moves the pointer back into the middle, on the same fragment, when it is near an end and
     * returns false.
     */
    public boolean checkPointerMid() {
        // setCurrentItem with the shown id ends with fdiff 0, so it only recentres onto the same
        // fragment without animation.
        if (!isPointerMid()) {
            setCurrentItem(getCurrentFragment(), false);
            return false;
        }
        return true;
    }


}
