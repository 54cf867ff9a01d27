/*
 * Resizes a GridView to a height derived from the summed heights of all its adapter items. It
 * measures each item, scales the sum down by 1.2, adds one pixel per gap, halves the result and
 * adds a caller-given extra height.
 */
package com.lorvitro.earn.rewords.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class CustomGridHeight {

	static int listHeight;


	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setListViewHeightBasedOnChildren(GridView listView, int size) {
			
			int totalHeight=0;
			ListAdapter listAdapter =  listView.getAdapter();
		    // Without an adapter there is nothing to measure, so the grid keeps its current
		    // height.
		    if (listAdapter == null) {
		        return;
		    }

		    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		    View view = null;
		    for (int i = 0; i < listAdapter.getCount(); i++) {
		        view = listAdapter.getView(i, view, listView);
		        if (i == 0)
		            view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
		        totalHeight += view.getMeasuredHeight();
		    }
		  
		    Log.e("total H", "H:-"+totalHeight);
		    double dpi = totalHeight;

		    /* Set value of percentage in double type variable */
		    double percentageValue = 1.2;
		    dpi /= percentageValue;
		    
		    ViewGroup.LayoutParams params = listView.getLayoutParams();
			Integer pxValue=(int) dpi;
		    // Worked example: four items of 150 px sum to 600, 600 / 1.2 = 500, then (500 + 3) / 2
		    // = 251 with integer division. With no items, (0 - 1) / 2 truncates to 0, so the
		    // height becomes just size.
		    pxValue=(pxValue + ((listAdapter.getCount()-1)*1))/2;
		   
		    params.height = pxValue+size;
		   
		    Log.e("height", ":-"+pxValue);
		    listView.setLayoutParams(params);
		    listView.requestLayout();

	}
}
