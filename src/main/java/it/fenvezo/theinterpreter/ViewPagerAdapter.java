package it.fenvezo.theinterpreter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Adapter for five tabs. Fragments are kept in a static list that is shared by every adapter
 * instance.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
	final public int pageCount = 5;
	public String tabTitles[] ;
	public static ArrayList fragmentCache = new ArrayList();

	public ViewPagerAdapter(FragmentManager fm){
		super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		tabTitles = new String[pageCount];
		// The list is static: a new adapter drops the entries of the one before it, then holds
		// five nulls at indices 0–4.
		fragmentCache.clear();
		for (int c = 0; c < pageCount; c++)
		{
			fragmentCache.add(c, null);
		}
	}

	/**
	 * Positions outside the list are ignored. A nulled slot is rebuilt by getItem() on its next request.
	 */
	public static void clearCachedFragment (int posizione)
	{
		if ((fragmentCache != null) && (fragmentCache.size() > posizione))
			fragmentCache.set(posizione, null);
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Fragment getItem(int position) {
		FragmentTab1 f1;
		FragmentTab2 f2;
		FragmentTab3 f3;
		FragmentTab4 f4;
		FragmentTab5 f5;

		switch (position){
		// An empty list, or a list whose size equals the position, is appended to. Otherwise a
		// non-null slot is reused, or a new fragment is set into it. After construction the list
		// holds five nulls, so position 2 creates a FragmentTab3 at index 2.
		case 0: if (fragmentCache.isEmpty() || fragmentCache.size() == position)
		{
			// add to cache
			f1 = new FragmentTab1();
			fragmentCache.add(f1);
		}
		else
		{
			if ((fragmentCache.size() > position) && (fragmentCache.get(position) != null))
			{
				// pick from cache
				f1 = (FragmentTab1) fragmentCache.get(position);
			}
			else
			{
				// add to cache
				f1 = new FragmentTab1();
				fragmentCache.set(position, f1);
			}
		}
			return f1;
		case 1: if (fragmentCache.isEmpty() || fragmentCache.size() == position)
		{
			// add to cache
			f2 = new FragmentTab2();
			fragmentCache.add(f2);
		}
		else
		{
			if ((fragmentCache.size() > position) && (fragmentCache.get(position) != null))
			{
				// pick from cache
				f2 = (FragmentTab2) fragmentCache.get(position);
			}
			else
			{
				// add to cache
				f2 = new FragmentTab2();
				fragmentCache.set(position, f2);
			}
		}
			return f2;
		case 2: if (fragmentCache.isEmpty() || fragmentCache.size() == position)
		{
			// add to cache
			f3 = new FragmentTab3();
			fragmentCache.add(f3);
		}
		else
		{
			if ((fragmentCache.size() > position) && (fragmentCache.get(position) != null))
			{
				// pick from cache
				f3 = (FragmentTab3) fragmentCache.get(position);
			}
			else
			{
				// add to cache
				f3 = new FragmentTab3();
				fragmentCache.set(position, f3);
			}
		}
			return f3;
		case 3: if (fragmentCache.isEmpty() || fragmentCache.size() == position)
		{
			// add to cache
			f4 = new FragmentTab4();
			fragmentCache.add(f4);
		}
		else
		{
			if ((fragmentCache.size() > position) && (fragmentCache.get(position) != null))
			{
				// pick from cache
				f4 = (FragmentTab4) fragmentCache.get(position);
			}
			else
			{
				// add to cache
				f4 = new FragmentTab4();
				fragmentCache.set(position, f4);
			}
		}
			return f4;
		case 4: if (fragmentCache.isEmpty() || fragmentCache.size() == position)
		{
			// add to cache
			f5 = new FragmentTab5();
			fragmentCache.add(f5);
		}
		else
		{
			if ((fragmentCache.size() > position) && (fragmentCache.get(position) != null))
			{
				// pick from cache
				f5 = (FragmentTab5) fragmentCache.get(position);
			}
			else
			{
				// add to cache
				f5 = new FragmentTab5();
				fragmentCache.set(position, f5);
			}
		}
			return f5;
		// Positions outside 0–4 return null.
		default: return null;
		}
	}

	public void clearCache ()
	{
		if (fragmentCache != null)
			fragmentCache.clear();
	}

	/**
	 * Returns null for indices past the end and for slots not yet filled.
	 */
	public Fragment getCachedFragment (int index)
	{
		if ((fragmentCache != null) &&  (index < fragmentCache.size()))
			return (Fragment) fragmentCache.get(index);
		else
			return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if ((tabTitles != null) && position < tabTitles.length)
			return tabTitles[position];
		else
			return super.getPageTitle(position);
	}

	public void setPageTitles (String[] titles) {
		// The caller's array is kept by reference.
		tabTitles = titles;
	}

}
