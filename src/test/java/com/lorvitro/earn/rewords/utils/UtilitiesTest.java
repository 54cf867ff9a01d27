/*
 * Unit checks of helper classes, most of them with no running screen. ObjectSerializer must
 * round-trip a map and encode bytes as letters. TouchImageView must fit a bitmap and cap its pinch
 * zoom. CustomListHeight and CustomGridHeight must size a list or grid from its rows. RestClient
 * must return the backend's JSON and give "" when the connection fails.
 */
package com.lorvitro.earn.rewords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.lorvitro.earn.rewords.Harness;
import com.lorvitro.earn.rewords.utils.https.RestClient;

import java.util.HashMap;

import org.json.JSONObject;
import org.json.JSONStringer;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilitiesTest extends Harness {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void objectSerializerRoundTrips() throws Exception {
        HashMap<String, Integer> clicks = new HashMap<>();
        clicks.put("banner", 3);
        String text = ObjectSerializer.serialize(clicks);

        // Only the 16 letters a to p appear, so each byte becomes two letters, one for each 4-bit
        // half.
        assertTrue(text.matches("[a-p]+"));
        assertEquals(clicks, ObjectSerializer.deserialize(text));
        // Worked example: 0x3C gives 3 and 12, that is 'd' and 'm', and -1 (0xFF) gives 15 and 15,
        // that is 'p' and 'p', hence "dmpp".
        assertEquals("dmpp", ObjectSerializer.encodeBytes(new byte[]{0x3C, -1}));
        // Serializing null and reading it back must give null, not throw.
        assertNull(ObjectSerializer.deserialize(ObjectSerializer.serialize(null)));
    }

    /**
     * Event time shared by touch(); each event moves it on by 20 ms so that the events arrive in
     * order.
     */
    private long time;

    /**
     * Builds one touchscreen event with a finger pointer for each x value, with ids 0, 1 and so
     * on, all at y=960, the middle of the 1920-pixel-high view.
     */
    private MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 960;
        }
        time += 20;
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    @Test
    public void touchImageViewFitsTheBitmapAndStopsZoomingAtTheLimit() {
        TouchImageView view = new TouchImageView(context, null);
        // A 2000x1000 bitmap in a 1080x1920 view fits at min(1080/2000, 1920/1000) = 0.54. Its
        // scaled height of 540 is centred vertically, giving (1920 - 540) / 2 = 690 as the y
        // offset.
        view.setImageBitmap(Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888));
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        float[] values = new float[9];
        view.matrix.getValues(values);
        assertEquals(0.54f, values[Matrix.MSCALE_X], 1e-4);
        assertEquals(690f, values[Matrix.MTRANS_Y], 1e-2);

        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 340));
        // The second finger goes down as pointer index 1, encoded into the action through
        // ACTION_POINTER_INDEX_SHIFT, which starts the pinch with a gap of 400.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 340, 740));
        // The moves keep the gap at 400 and then double it to 800, 1600, 3200 and 6400, 16 times
        // the start. The zoom must stop at 4, so the matrix scale is 0.54 * 4 = 2.16.
        for (float spread = 400; spread <= 6400; spread *= 2) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 540 - spread / 2, 540 + spread / 2));
        }
        view.matrix.getValues(values);
        assertEquals(4f, view.currentZoom, 1e-4);
        assertEquals(0.54f * 4, values[Matrix.MSCALE_X], 1e-3);
    }

    /**
     * An adapter of count plain Views, each with the given minimum height.
     */
    private BaseAdapter rows(final int count, final int height) {
        return new BaseAdapter() {
            public int getCount() {
                return count;
            }

            public Object getItem(int position) {
                return position;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(context);
                row.setMinimumHeight(height);
                return row;
            }
        };
    }

    @Test
    public void listAndGridHeightsFollowTheirRows() {
        ListView list = new ListView(context);
        list.setLayoutParams(new AbsListView.LayoutParams(100, 10));
        list.setDividerHeight(2);
        list.setAdapter(rows(3, 80));
        CustomListHeight.setListViewHeightBasedOnChildren(list);
        // 3 rows of 80 plus 2 dividers of 2 between them give 244.
        assertEquals(3 * 80 + 2 * 2, list.getLayoutParams().height);

        GridView grid = new GridView(context);
        grid.setLayoutParams(new AbsListView.LayoutParams(100, 10));
        grid.setAdapter(rows(4, 120));
        CustomGridHeight.setListViewHeightBasedOnChildren(grid, 10);
        assertEquals(201 + 10, grid.getLayoutParams().height);
    }

    @Test
    public void restClientPostsJsonAndReadsTheAnswer() throws Exception {
        JSONStringer body = new JSONStringer().object().key(Constants.user_unique_id).value("u1").endObject();
        JSONObject answer = new JSONObject(
                RestClient.getInstance().sendPostReq(Constants.ROOT_URL + Constants.GetWhatsApp, body));
        assertEquals(WHATSAPP_NO, answer.getString(Constants.data));

        // Port 1 on the loopback address is expected to refuse the connection, and sendPostReq
        // must then return "" rather than throw.
        assertEquals("", RestClient.getInstance().sendPostReq("http://127.0.0.1:1/" + Constants.GetWhatsApp, body));
    }
}
