package com.utility.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void dateUtils() {
        assertEquals(1577836800000L, DateUtils.getDateWithTimeZoneObject("2020-01-01 00:00", "yyyy-MM-dd HH:mm").getTime());
        assertEquals(1577836800000L, DateUtils.getDateConversionToLong("2020-01-01 00:00", "yyyy-MM-dd HH:mm"));
        assertEquals("125:2:5", DateUtils.getDifferenc(125000));
        assertEquals("04/03/2020", DateUtils.getAutoFormattedDate("2020-03-04", "yyyy-MM-dd", "dd/MM/yyyy"));
        assertEquals("2020-01-31", DateUtils.getDatePickerDate(2020, 0, 31, "yyyy-MM-dd"));
        assertTrue(Math.abs(DateUtils.getDateObject("not a date", "yyyy-MM-dd").getTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void serializers() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("number", 5);
        map.put("decimal", 5.0);
        map.put("nothing", null);
        map.put("flag", "TRUE");
        assertEquals(5, WeexSerializer.getInteger(map, "number"));
        assertEquals(0, WeexSerializer.getInteger(map, "decimal"));
        assertEquals(0, WeexSerializer.getInteger(map, "missing"));
        assertEquals("null", WeexSerializer.getString(map, "nothing"));
        assertEquals("", WeexSerializer.getString(map, "missing"));
        assertTrue(WeexSerializer.getBoolean(map, "flag"));
        assertFalse(WeexSerializer.getBoolean(map, "missing"));
        assertFalse(WeexSerializer.hasKey(null, "flag"));
        assertNull(WeexSerializer.convertToPojo("{not json", HashMap.class));
        List<HashMap<String, String>> list = WeexSerializer.convertToPojo("[{\"a\":\"b\"}]", new TypeToken<List<HashMap<String, String>>>() {
        }.getType());
        assertEquals("b", list.get(0).get("a"));
        assertEquals(Collections.singletonList(5.0), WeexSerializer.getModel(Collections.singleton(5), ArrayList.class));
        assertEquals("{\"a\":\"b\"}", JsonSerializer.toJson(list.get(0), HashMap.class));
    }

    @Test
    public void preferenceManager() {
        assertEquals("default", PreferenceManager.getString(activity, "s", "default"));
        PreferenceManager.setString(activity, "s", "value");
        assertEquals("value", PreferenceManager.getString(activity, "s"));
        assertEquals(0, PreferenceManager.getInteger(activity, "i"));
        PreferenceManager.setInteger(activity, "i", 7);
        assertEquals(7, PreferenceManager.getInteger(activity, "i", 1));
        assertTrue(PreferenceManager.getBoolean(activity, "b", true));
        PreferenceManager.setBoolean(activity, "b", true);
        assertTrue(PreferenceManager.getBoolean(activity, "b"));
        HashMap<String, String> object = new HashMap<>();
        object.put("id", "42");
        PreferenceManager.storeObject(activity, "o", object);
        assertEquals(object, PreferenceManager.restoreObject(activity, "o", HashMap.class));
        assertNull(PreferenceManager.restoreObject(activity, "missing", HashMap.class));
        PreferenceManager.storeObject(activity, "o", null);
        assertNull(PreferenceManager.restoreObject(activity, "o", HashMap.class));
    }

    @Test
    public void locationUtils() {
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertTrue(LocationUtils.isLocationEnabled(activity));
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        assertFalse(LocationUtils.isLocationEnabled(activity));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void utils() {
        assertTrue(Utils.isNetworkAvailable(activity));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isNetworkAvailable(activity));
        assertFalse(Utils.isNetworkAvailable(null));

        EditText field = new EditText(activity);
        activity.setContentView(field);
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Utils.showSoftKeyboard(field, activity);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        Utils.hideSoftKeyboard(field, activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        Utils.showSoftKeyboard(field, activity);
        Utils.hideKeyboard(activity);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        assertEquals(15f, Utils.convertDpToPixel(10, activity), 0f);
        assertEquals("1.0", Utils.getVersion(activity));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(activity, Utils.class);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(Utils.isServiceRunning(Utils.class, activity));
        assertFalse(Utils.isServiceRunning(DateUtils.class, activity));

        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, Utils.getScreenWidth(activity));
        activity.finish();
        assertEquals(0, Utils.getScreenWidth(activity));
    }

    @Test
    public void endlessScrollLoadsOncePerGestureAtTheEnd() {
        final List<Integer> pages = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        EndlessLinearRecyclerOnScrollListener listener = new EndlessLinearRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                pages.add(currentPage);
            }
        };
        int[] gesture = {RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING, RecyclerView.SCROLL_STATE_IDLE};
        for (int state : gesture) {
            listener.onScrollStateChanged(list, state);
        }
        assertTrue(pages.isEmpty());
        list.scrollToPosition(49);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            for (int state : gesture) {
                listener.onScrollStateChanged(list, state);
            }
        }
        assertEquals(java.util.Arrays.asList(2, 3), pages);
    }
}
