package com.daltator.api_interface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.daltator.TestSupport;
import com.daltator.model.GetPostListResponse;
import com.daltator.model.LoginResponse;
import com.daltator.model.PostObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private Backend backend;
    private ApiService api;

    @Before
    public void setUp() throws IOException {
        backend = TestSupport.startBackend();
        api = ServiceGenerator.createService(ApiService.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private int login(String mobile) throws IOException {
        return Integer.parseInt(api.login(mobile, "+91", "token").execute().body().getId());
    }

    @Test
    public void loginGivesOneIdPerNumberOnTheMainThread() throws Exception {
        final AtomicReference<String> id = new AtomicReference<>();
        final AtomicReference<Looper> looper = new AtomicReference<>();
        api.login("9876543210", "+91", "token").enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                looper.set(Looper.myLooper());
                id.set(response.body().getId());
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
            }
        });
        TestSupport.waitUntil(() -> id.get() != null);
        assertSame(Looper.getMainLooper(), looper.get());
        assertTrue(id.get().matches("\\d+"));
        assertEquals(Integer.parseInt(id.get()), login("9876543210"));
        assertNotEquals(Integer.parseInt(id.get()), login("1234567890"));
        assertEquals(400, api.login("", "+91", "token").execute().code());
    }

    @Test
    public void updateLocationNeedsAKnownUser() throws IOException {
        String id = String.valueOf(login("9876543210"));
        assertTrue(api.updateLocation(id, "12.9", "77.6").execute().isSuccessful());
        assertFalse(api.updateLocation("999", "12.9", "77.6").execute().isSuccessful());
    }

    @Test
    public void postsComeBackNewestFirst() throws IOException {
        int id = login("9876543210");
        assertTrue(api.addPost(id, "first", "12.9", "77.6", 5, 1).execute().isSuccessful());
        assertTrue(api.addPost(id, "second", "", "", 5, 0).execute().isSuccessful());
        GetPostListResponse page = api.getPostList(id, 0).execute().body();
        assertFalse(page.isMoreRecord());
        assertEquals(2, page.getData().size());
        PostObject second = page.getData().get(0);
        PostObject first = page.getData().get(1);
        assertEquals("second", second.getMessage());
        assertEquals("0", second.getLocationEnable());
        assertEquals("first", first.getMessage());
        assertEquals("1", first.getLocationEnable());
        assertEquals("12.9", first.getLat());
        assertEquals("77.6", first.getLng());
        assertEquals("9876543210", first.getMobile());
        assertTrue(first.getCreated().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void getPostPagesByTen() throws IOException {
        int id = login("9876543210");
        for (int i = 1; i <= 12; i++) {
            api.addPost(id, "post " + i, "", "", 5, 0).execute();
        }
        GetPostListResponse page = api.getPostList(id, 0).execute().body();
        assertEquals(10, page.getData().size());
        assertEquals("post 12", page.getData().get(0).getMessage());
        assertTrue(page.isMoreRecord());
        page = api.getPostList(id, 1).execute().body();
        assertEquals(2, page.getData().size());
        assertEquals("post 1", page.getData().get(1).getMessage());
        assertFalse(page.isMoreRecord());
    }
}
