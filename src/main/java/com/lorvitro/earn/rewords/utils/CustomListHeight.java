/*
 * Sets a ListView's height to the full height of all its rows plus the dividers between them. Each
 * row is obtained from the adapter and measured one by one.
 */
package com.lorvitro.earn.rewords.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CustomListHeight {

	static int listHeight;


	public static void setListViewHeightBasedOnChildren(ListView listView) {
			
			int totalHeight=0;
			ListAdapter listAdapter =  listView.getAdapter();
		    if (listAdapter == null) {
		        return;
		    }

		    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		    View view = null;
		    for (int i = 0; i < listAdapter.getCount(); i++) {
		        // Passing the previous view back as the convert view lets an adapter that recycles
		        // views reuse one instance for every row. This is why layout params are set only
		        // on the first pass.
		        view = listAdapter.getView(i, view, listView);
		        if (i == 0)
		            view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
		        totalHeight += view.getMeasuredHeight();
		    }
		  
		    Log.e("total H", "H:-"+totalHeight);
		    ViewGroup.LayoutParams params = listView.getLayoutParams();
		    // Example: three rows of 100 px with a 2 px divider give 300 + 2 * 2 = 304. An empty
		    // adapter gives 0 minus one divider height.
		    params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		    listView.setLayoutParams(params);
		    listView.requestLayout();

	}
}
