/*
 * Loads the user's posts page by page and shows them in a vertical list, a no-data message or a
 * no-internet panel with a retry button. onCreateView wires up the list and its scroll listener
 * and makes the first request. getPostList posts the stored user id with count, and its callback
 * builds the adapter on the first response or appends to the list on later ones. The scroll
 * listener and the callback share count, list, adapter, hasMoreElement and isLoadMoreCalled. The
 * listener sends a new request only when the last response reported more records and no load-more
 * is pending.
 */
package com.daltator.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.daltator.R;
import com.daltator.adapter.HomeAdapter;
import com.daltator.api_interface.ApiService;
import com.daltator.api_interface.ServiceGenerator;
import com.daltator.model.GetPostListResponse;
import com.daltator.model.LoginResponse;
import com.daltator.model.PostObject;
import com.daltator.utils.PreferenceConstant;
import com.utility.progressbar.ProgressBarUtils;
import com.utility.utils.EndlessLinearRecyclerOnScrollListener;
import com.utility.utils.PreferenceManager;
import com.utility.utils.Utils;
import com.utility.widgets.CustomButton;
import com.utility.widgets.CustomTextView;
import com.utility.widgets.SimpleDivider;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    private HomeAdapter adapter;
    private Dialog progressDialog;
    private LinearLayout rootNoInternet;
    private CustomTextView tvNoDataFound;
    protected CustomButton btnRetry;
    private ArrayList<PostObject> list;
    /**
     * Starts false, so scrolling loads nothing until a response reports more records.
     */
    private boolean hasMoreElement = false;
    /**
     * Set before a load-more request and cleared when its response arrives, when it fails or when
     * offline, so scroll events in between send no second request.
     */
    private boolean isLoadMoreCalled = false;
    /**
     * Counts handled responses, including ones with a null body but not failures; it is both the
     * startRange sent and the first-page test.
     */
    public int count = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = view.findViewById(R.id.recycleView);
        final LinearLayoutManager manager = new LinearLayoutManager(container.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SimpleDivider(getActivity(), 0, 0));
        recyclerView.addOnScrollListener(new EndlessLinearRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Both conditions must hold: the server said more exist and no load-more is in
                // flight.
                if (hasMoreElement && !isLoadMoreCalled) {
                    isLoadMoreCalled = true;
                    if (Utils.isNetworkAvailable(getActivity())) {
                        // The request is queued before the footer is shown; the footer is inserted
                        // at list.size(), just after the last post.
                        getPostList();
                        adapter.enableFooter(true);
                        adapter.notifyItemInserted(list.size());
                    } else {
                        isLoadMoreCalled = false;
                        // Offline, the footer flag is cleared and nothing is notified, since no
                        // footer row was inserted in this branch.
                        hideProgressDialog();
                        adapter.enableFooter(false);
                    }
                }
            }
        });

        rootNoInternet = view.findViewById(R.id.rootNoInternet);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        btnRetry = view.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first-load check, so it either sends the request again or
                // keeps the no-internet panel.
                firstTimeApiCall(v.getContext());
            }
        });

        firstTimeApiCall(container.getContext());
        return view;
    }

    private void hideProgressDialog() {
        ProgressBarUtils.cancelProgressDialog(progressDialog);
    }

    private void firstTimeApiCall(Context context) {
        if (Utils.isNetworkAvailable(context)) {
            getPostList();
        } else {
            rootNoInternet.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.GONE);
        }
    }

    private void getPostList() {
        // The blocking dialog appears only for the first page; later pages show the footer spinner
        // instead.
        if (count == 0)
            progressDialog = ProgressBarUtils.showProgressDialog(getActivity());
        // The user id comes from the saved login result and must be a decimal integer string for
        // parseInt.
        LoginResponse loginResponse = PreferenceManager.restoreObject(getActivity(), PreferenceConstant.LOGIN_RESULT, LoginResponse.class);
        String id = loginResponse.getId();
        ApiService apiService = ServiceGenerator.createService(ApiService.class);
        Call<GetPostListResponse> call = apiService.getPostList(Integer.parseInt(id), count);
        call.enqueue(new Callback<GetPostListResponse>() {
            @Override
            public void onResponse(Call<GetPostListResponse> call, Response<GetPostListResponse> response) {
                hideProgressDialog();
                GetPostListResponse getPostListResponse = response.body();
                isLoadMoreCalled = false;
                // body is null for unsuccessful responses
                hasMoreElement = getPostListResponse != null && getPostListResponse.isMoreRecord();
                if (count==0) {
                    // The first page replaces list; a missing body or empty data shows the no-data
                    // text instead of the list.
                    list = getPostListResponse != null ? getPostListResponse.getData() : null;
                    if (list != null && list.size() > 0) {

                        rootNoInternet.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        tvNoDataFound.setVisibility(View.GONE);

                        adapter = new HomeAdapter(getActivity(), list);
                        recyclerView.setAdapter(adapter);
                        // A new HomeAdapter starts with the footer on, so it is turned off here to
                        // keep a spinner row from showing under the first page.
                        adapter.enableFooter(false);
                    } else {
                        rootNoInternet.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A later page is appended only when both the current list and the new data
                    // are non-empty; otherwise the list stays as it was.
                    if (list != null && list.size() > 0 && getPostListResponse != null && getPostListResponse.getData() != null && getPostListResponse.getData().size() > 0) {
                        list.addAll(getPostListResponse.getData());
                        adapter.notifyDataSetChanged();
                        adapter.enableFooter(false);
                    }
                }
                // Runs after either branch, so the next request asks for the following startRange.
                count++;
            }

            @Override
            public void onFailure(Call<GetPostListResponse> call, Throwable t) {
                hideProgressDialog();
                // Undoes onLoadMore, so the next scroll can ask for the page again.
                isLoadMoreCalled = false;
                // The footer row is removed only if it is showing, at list.size(), the same
                // position it was inserted at.
                if (adapter != null && adapter.getFooterStatus()) {
                    adapter.enableFooter(false);
                    adapter.notifyItemRemoved(list.size());
                }
                // A fragment that has left its activity has no resources for the message.
                if (isAdded())
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_message), Toast.LENGTH_LONG).show();
            }
        });

    }

}
